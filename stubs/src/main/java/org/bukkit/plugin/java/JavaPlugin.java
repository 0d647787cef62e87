// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/**
	 * The host's loading step: the server, the folder it runs in and plugin.yml's contents give
	 * the data folder plugins/<name> and the commands with their usage.
	 */
	@SuppressWarnings("unchecked")
	public final void init(Server server, File serverFolder, Map<String, Object> description) {
		this.server = server;
		dataFolder = new File(serverFolder, "plugins" + File.separator + description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				commands.put(entry.getKey(), new PluginCommand(entry.getValue() == null ? null : (String) entry.getValue().get("usage")));
			}
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// No defaults from the jar's config.yml are set here, unlike Bukkit.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	/** Copies the file of that name from the plug-in's jar into the data folder, unless it is there and replace is false. */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		// An existing file is kept silently here; Bukkit logs a warning.
		if (out.exists() && !replace) {
			return;
		}
		InputStream in = getClass().getClassLoader().getResourceAsStream(path);
		if (in == null) {
			throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
		}
		try {
			out.getParentFile().mkdirs();
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
