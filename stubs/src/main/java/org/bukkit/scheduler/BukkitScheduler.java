// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** The task runs on the server's main thread at the next tick. */
	BukkitTask runTask(Plugin plugin, Runnable task) throws IllegalArgumentException;
}
