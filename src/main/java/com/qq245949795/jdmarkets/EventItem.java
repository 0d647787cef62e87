/*
 * Builds the two upgrade items from config: an iron ingot for money and a diamond for points. The
 * listener later recognises them by isSimilar. One ItemMeta object is set on the ingot and then
 * renamed for the diamond.
 */
package com.qq245949795.jdmarkets;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EventItem {

	public static ItemStack moneyup;
	public static ItemStack pointsup;

	public static void loadItems() {
		moneyup = new ItemStack(Material.IRON_INGOT);
		pointsup = new ItemStack(Material.DIAMOND);
		ItemMeta im = moneyup.getItemMeta();
		im.setDisplayName(JD.config.getString("items.money_up.name"));
		im.setLore(JD.config.getStringList("items.money_up.lore"));
		moneyup.setItemMeta(im);
		im.setDisplayName(JD.config.getString("items.points_up.name"));
		im.setLore(JD.config.getStringList("items.points_up.lore"));
		pointsup.setItemMeta(im);
	}
}
