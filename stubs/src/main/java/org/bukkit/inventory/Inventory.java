// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	String getTitle();
}
