// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
