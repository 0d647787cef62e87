// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
