// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit;

public enum Material {
	AIR, STONE, APPLE, DIAMOND, DIAMOND_SWORD, IRON_INGOT, GOLD_INGOT, GOLD_BLOCK, IRON_BLOCK, PAPER, HOPPER, ITEM_FRAME
}
