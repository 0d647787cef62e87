// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;

	public MaterialData(Material type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof MaterialData && ((MaterialData) obj).type == type;
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}
}
