// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * YAML through SnakeYAML, in the host's form: maps load as sections, a map whose "==" key names
 * org.bukkit.inventory.ItemStack loads as an ItemStack, and both are written back as maps.
 */
public class YamlConfiguration extends FileConfiguration {
	private static final String ITEM_STACK = "org.bukkit.inventory.ItemStack";

	/** A missing, empty or broken file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				Object root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				if (root instanceof Map) {
					fill(config, (Map<?, ?>) root);
				}
			}
		} catch (IOException | YAMLException e) {
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	private static void fill(MemorySection section, Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			// Only ItemStack maps are revived here. Bukkit's loader revives any class registered
			// for serialization.
			if (value instanceof Map && ITEM_STACK.equals(((Map<?, ?>) value).get("=="))) {
				value = ItemStack.deserialize((Map<String, Object>) value);
			} else if (value instanceof Map) {
				MemorySection child = new MemorySection();
				fill(child, (Map<?, ?>) value);
				value = child;
			}
			section.set(String.valueOf(entry.getKey()), value);
		}
	}

	private static Object toYaml(Object value) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (value instanceof ItemStack) {
			map.put("==", ITEM_STACK);
			map.putAll(((ItemStack) value).serialize());
		} else if (value instanceof MemorySection) {
			MemorySection section = (MemorySection) value;
			for (String key : section.getKeys(false)) {
				map.put(key, toYaml(section.get(key)));
			}
		} else {
			return value;
		}
		return map;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setAllowUnicode(true);
		return new Yaml(options).dump(toYaml(this));
	}
}
