// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.command;

public final class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	/** Made by JavaPlugin from plugin.yml's commands. */
	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As on the host: an executor that returns false gets the usage sent, <command> replaced by the label. */
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Bukkit's also checks that the plug-in is enabled and that the sender has permission
		// first. Neither is checked here.
		if (executor.onCommand(sender, this, commandLabel, args)) {
			return true;
		}
		if (usage != null) {
			for (String line : usage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return false;
	}
}
