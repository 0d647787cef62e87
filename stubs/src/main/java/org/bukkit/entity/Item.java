// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.entity;

public interface Item {
}
