/*
 * Shows one shop's listings as a 54-slot chest view and sells a listing when it is clicked. open()
 * turns a page of goods into display items and adds lore that ends with a goods-id line. It also
 * places the back, next and return buttons. click() gets the shop id back from the inventory title
 * through getShopId and the goods id from the last lore line through getGoodsId, then hands them
 * to buy(). loadStoreInv must run before open or getShopId, because both rely on the same title
 * prefixes.
 */
package com.qq245949795.jdmarkets.GUI;

import com.qq245949795.jdmarkets.Data.GoodsData;
import com.qq245949795.jdmarkets.Data.StoreData;
import com.qq245949795.jdmarkets.JD;
import com.qq245949795.jdmarkets.Util.Eco;
import com.qq245949795.jdmarkets.Util.Lang;
import com.qq245949795.jdmarkets.Util.Points;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Store{

	/**
	 * Title prefixes: index 0 is for points shops and index 1 for coin shops, and the shop id is
	 * appended after each.
	 */
	public static String title[] = new String[2];
	/**
	 * Marker written before the goods id in the last lore line; getGoodsId reads the text that
	 * follows it.
	 */
	private static String goodsIdTitle = "§7识别id:";
	
	public static void loadStoreInv(){
		title[0] = "§l点卷店铺ID:";
		title[1] = "§l金币店铺ID:";
	}
	
	public static void click(InventoryClickEvent e, boolean isPoints){
		// Cancelling stops the viewer from taking the display item; the item is given only through
		// buy().
		e.setCancelled(true);
		int slot = e.getRawSlot();
		// Raw slots at or past the chest size are in the player's own inventory, and clicks there
		// are ignored.
		if(slot < 0 || slot >= e.getInventory().getSize()){
			return;
		}
		int shopid = getShopId(isPoints, e.getInventory().getTitle());
		if(slot == GUI.backSlot){
			// The target page number is read from the button item itself.
			int index = GUI.getPage(e.getCurrentItem(), false);
			open(e.getWhoClicked(), isPoints, shopid, index);
			return;
		}else if(slot == GUI.nextSlot){
			int index = GUI.getPage(e.getCurrentItem(), true);
			open(e.getWhoClicked(), isPoints, shopid, index);
			return;
		}else if(slot == GUI.rebackSlot){
			Shops.open(e.getWhoClicked(), isPoints, 1);
			return;
		}

		if(buy(e.getWhoClicked(), shopid, isPoints, e.getCurrentItem())){
			// Clearing the slot removes the sold item from the open view without rebuilding the
			// page.
			e.getInventory().setItem(slot, null);
		}else{
			e.getWhoClicked().sendMessage(Lang.get(18));
		}
	}
	
	private static int getNowIndex(Inventory inv){
		// The current page is one more than the page the back button points to, or 1 when there is
		// no back button; a back button for page 2 gives 3.
		int index=1;
		ItemStack item = inv.getItem(GUI.backSlot);
		if(item != null && item.getType() != Material.AIR){
			index = GUI.getPage(item, false);
			index += 1;
		}
		return index;
	}
	
	/**
	 * Order matters: charge the buyer, hand over the item, drop the listing, pay the seller, then
	 * save the shop.
	 * A listing that is gone or an item with no lore throws and ends in the error message.
	 */
	private static boolean buy(HumanEntity player, int shopid, boolean isPoints, ItemStack clickItem){
		Map<String, GoodsData> gds = JD.getGoodsData(isPoints, shopid);
		try{
			String goodsId = getGoodsId(clickItem);
			GoodsData gd = gds.get(goodsId);
			int price = gd.price;
			if(isPoints){
				if(!Points.pay(player.getName(), price)){
					player.sendMessage(Lang.get(15).replace("%a", price+"").replace("%t", "点卷"));
					return false;
				}
				player.sendMessage(Lang.get(17).replace("%a", price+"").replace("%t", "点卷"));
			}else{
				if(!Eco.pay(player.getName(), price)){
					player.sendMessage(Lang.get(15).replace("%a", price+"").replace("%t", "金币"));
					return false;
				}
				player.sendMessage(Lang.get(17).replace("%a", price+"").replace("%t", "金币"));
			}
			// What does not fit the buyer's inventory is dropped at the buyer's feet.
			for(ItemStack left:player.getInventory().addItem(gd.item).values()){
				player.getWorld().dropItemNaturally(player.getLocation(), left);
			}
			downGoods(goodsId, gds);
			StoreData sd = JD.getMarketData(isPoints).getStrore(shopid);
			addReward(gd.price, sd, isPoints);
			// Saving runs after addReward, so the raised allSellValue is part of what is saved.
			sd.saveAll();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			player.sendMessage(Lang.get(16));
		}
		return false;
	}

	private static void downGoods(String goodsId, Map<String, GoodsData> gds) {
		gds.remove(goodsId);
	}
	
	@SuppressWarnings("deprecation")
	private static String getGoodsId(ItemStack item){
		// open() appends the id line after any existing lore, so the last line is the one that
		// holds the id.
		List<String> lores = item.getItemMeta().getLore();
		String line = lores.get(lores.size()-1);
		return line.substring(line.indexOf(goodsIdTitle)+goodsIdTitle.length());
	}
	
	/**
	 * Adds the price to the shop's total sales and credits the owner by name even when offline;
	 * only an owner online under that exact name gets the notice.
	 */
	private static void addReward(int price, StoreData sd, boolean isPoints){
		sd.allSellValue += price;
		Player player = Bukkit.getPlayerExact(sd.playerName);
		if(isPoints){
			Points.give(sd.playerName, price);
			if(player != null) player.sendMessage(Lang.get(19).replace("%a", price+"").replace("%t", "点卷"));
		}else{
			Eco.give(sd.playerName, price);
			if(player != null) player.sendMessage(Lang.get(19).replace("%a", price+"").replace("%t", "金币"));
		}
	}
	
	/**
	 * True only when both the item data and the stack amount match.
	 */
	private static boolean checkBuy(ItemStack item, ItemStack clickItem){
		if(!item.getData().equals(clickItem.getData()) || item.getAmount()!=clickItem.getAmount()){
			return false;
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public static void open(HumanEntity player, boolean isPoints, int shopId, int index){
		Collection<GoodsData> gds = JD.getStoresData(isPoints, shopId, index);
		// A null result means there is no such shop or page, and the player gets message 14
		// instead of a view.
		if(gds == null){
			player.sendMessage(Lang.get(14));
			return;
		}
		String type;
		Inventory inv;
		if(isPoints){
			type = "点卷";
			inv = Bukkit.createInventory(null, 54, title[0]+shopId);
		}else{
			type = "金币";
			inv = Bukkit.createInventory(null, 54, title[1]+shopId);
		}
		ItemStack items[] = new ItemStack[54];
		int i=0;
		for(GoodsData gd:gds){
			ItemStack item = new ItemStack(gd.item);
			List<String> lores = new ArrayList<String>();
			lores.add("§c§m §c§m §c§m §e§m §e§m §e§m §2§m §2§m §2§m §b§m §b§m §b§m §d§m §d§m §d§m §e§l商品信息§d§m §d§m §d§m §b§m §b§m §b§m §2§m §2§m §2§m §e§m §e§m §e§m §c§m §c§m §c§m §c§m");
			lores.add("§e§l数量: §a"+item.getAmount());
			lores.add("§e§l总价: §a"+gd.price+"§e"+type);
			lores.add(goodsIdTitle+gd.id);
			ItemMeta im = item.getItemMeta();
			// The item's own lore is inserted first, which keeps the goods-id line last for
			// getGoodsId.
			if(im.hasLore()) lores.addAll(0, im.getLore());
			im.setLore(lores);
			item.setItemMeta(im);
			// Goods fill slots from 0 in collection order, and the buttons set below replace
			// whatever sits in their slots.
			items[i] = item;
			i++;
		}
		if(index>1) items[GUI.backSlot] = GUI.getPageItem(false, index-1);
		// A next button appears only when this page holds 45 or more goods.
		if(gds.size()>=45) items[GUI.nextSlot] = GUI.getPageItem(true, index+1);
		items[GUI.rebackSlot] = GUI.getReBackMarketItem();
		inv.setContents(items);
		player.openInventory(inv);
	}	
	
	public static int getShopId(boolean isPoints,String invtitle){
		String type;
		if(isPoints){
			type = title[0];
		}else{
			type = title[1];
		}
		// Parses the digits after the prefix, so a title of the points prefix followed by 12 gives
		// 12; any other text after the prefix makes parseInt throw.
		return Integer.parseInt(invtitle.substring(invtitle.indexOf(type)+type.length()));
	}
}
