/*
 * Shows one page of a market's store list in a 54-slot screen and routes clicks on it. open lays
 * out one frame per store from slot 0, with owner, goods count and total sales in the lore, and
 * adds the search, previous-page and next-page buttons. click turns those buttons into another
 * open call or a chat prompt, and any other click into opening the store whose id is read from the
 * frame's name. loadShopsInv must run first to set the two screen titles.
 */
package com.qq245949795.jdmarkets.GUI;

import com.qq245949795.jdmarkets.Data.StoreData;
import com.qq245949795.jdmarkets.JD;
import com.qq245949795.jdmarkets.Util.Lang;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Shops {
	public static String[] title = new String[2];
	public static String shopTitle = "§a店铺ID:§e§l";
	/**
	 * Holds the players who were asked to type a shop id, with the market they were in; the chat
	 * thread reads and removes them.
	 */
	public static Map<String,Boolean> openMap = new ConcurrentHashMap<String,Boolean>();
	public static void loadShopsInv() {
		title[0] = "§6§l点卷商城";
		title[1] = "§6§l金币商城";
	}


	public static void click(InventoryClickEvent e, boolean isPoints) {
		// Raw slot numbers are compared, so only slots of the top 54-slot screen match the button
		// positions.
		int slot = e.getRawSlot();
		if(slot==GUI.backSlot){
			int index = GUI.getPage(e.getCurrentItem(), false);
			open(e.getWhoClicked(), isPoints, index);
			return;
		}else if(slot==GUI.nextSlot){
			int index = GUI.getPage(e.getCurrentItem(), true);
			open(e.getWhoClicked(), isPoints, index);
			return;
		}else if(slot==GUI.searchSlot){
			sendComfirm(e.getWhoClicked(),isPoints);
			return;
		}
		// Any other slot is treated as a store frame; its display name must end with the id after
		// shopTitle.
		int id = getShopId(e.getCurrentItem());
		Store.open(e.getWhoClicked(),isPoints, id,1);
	}


	private static void sendComfirm(HumanEntity player,boolean isPoints) {
		String[] temp = Lang.get(20).split("@");
		for(String mess:temp){
			player.sendMessage(mess);
		}
		// The flag records whether the typed id belongs to the points market.
		openMap.put(player.getName(),isPoints);
		player.closeInventory();
	}


	public static void open(HumanEntity p,boolean isPoints,int index){
		Collection<StoreData> sds= JD.getMarketsData(isPoints, index);
		Inventory inv ;
		String type;
		if(isPoints){
			inv= Bukkit.createInventory(null, 54, title[0]);
			type = "点卷";
		}else{
			inv= Bukkit.createInventory(null, 54, title[1]);
			type = "金币";
		}
		ItemStack[] items = new ItemStack[54];
		int i=0;
		for(StoreData sd:sds){
			ItemStack storeItem = new ItemStack(Material.ITEM_FRAME);
			ItemMeta meta = storeItem.getItemMeta();
			meta.setDisplayName(shopTitle+sd.id);
			List<String> list = new ArrayList<String>();
			list.add("§7店主:§e"+sd.playerName);
			list.add("§7在售商品:§e"+sd.goods.size()+"§7个");
			list.add("§7总营业额:§e"+sd.allSellValue+"§c"+type);
			meta.setLore(list);
			storeItem.setItemMeta(meta);
			items[i] = storeItem;
			i++;
		}
		items[GUI.searchSlot] = GUI.getSearchItem();
		// Page 1 has no back button; page 3 gets one that points to page 2.
		if(index>1){
			items[GUI.backSlot]=GUI.getPageItem(false, index-1);
		}
		// A full page of 45 stores adds a next-page button pointing to index+1.
		if(sds.size()>= 45){
			items[GUI.nextSlot]=GUI.getPageItem(true, index+1);
		}
		inv.setContents(items);
		p.openInventory(inv);
	}
	/**
	 * Reads the id that open placed after shopTitle: a frame named shopTitle+12 yields 12.
	 */
	public static int getShopId(ItemStack item){
		String name = item.getItemMeta().getDisplayName();
		return Integer.parseInt(name.substring(
				name.indexOf(shopTitle)+shopTitle.length()));
	}
}
