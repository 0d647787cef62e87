// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();

	boolean isOp();
}
