/*
 * Shared layout and helper items for the 54-slot market screens. Slot 45 holds the previous-page
 * paper, 53 the next-page paper, and 49 the search hopper or the return frame. Page buttons carry
 * their target page number in the display name after a fixed prefix, and getPage reads it back.
 */
package com.qq245949795.jdmarkets.GUI;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUI {
	public static String nextTitle = "§l下一页§a: ";
	public static String backTitle = "§l上一页§e: ";
	public static int nextSlot = 53;
	public static int backSlot = 45;
	public static int rebackSlot = 49;
	public static int searchSlot = 49;
	public static ItemStack getPageItem(boolean isNextPage,int index){
		ItemStack page = new ItemStack(Material.PAPER);
		ItemMeta im = page.getItemMeta();
		String title;
		if(isNextPage){
			title = nextTitle+index;
		}else{
			title = backTitle+index;
		}
		im.setDisplayName(title);
		page.setItemMeta(im);
		return page;
	}
	public static ItemStack getSearchItem(){
		ItemStack item = new ItemStack(Material.HOPPER);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName("§3§l打开指定ID的店铺");
		item.setItemMeta(im);
		return item;
	}
	public static ItemStack getReBackMarketItem(){
		ItemStack item = new ItemStack(Material.ITEM_FRAME);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName("§e§l返回商城");
		item.setItemMeta(im);
		return item;
	}
	/**
	 * Parses the text after the prefix, so a name built by getPageItem(true, 3) yields 3. The item
	 * needs a name made by getPageItem with the same direction, or parseInt throws.
	 */
	public static int getPage(ItemStack item,boolean isNextPage){
		String title;
		if(isNextPage){
			title = nextTitle;
		}else{
			title = backTitle;
		}
		String name = item.getItemMeta().getDisplayName();
		return Integer.parseInt(name.substring(
				name.indexOf(title)+title.length()));
	}
}
