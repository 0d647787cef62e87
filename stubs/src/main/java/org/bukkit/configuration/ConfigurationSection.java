// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	int getInt(String path);

	int getInt(String path, int def);

	String getString(String path);

	List<String> getStringList(String path);

	ItemStack getItemStack(String path);

	ConfigurationSection getConfigurationSection(String path);

	void set(String path, Object value);
}
