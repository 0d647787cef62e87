// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	Item dropItemNaturally(Location location, ItemStack item);
}
