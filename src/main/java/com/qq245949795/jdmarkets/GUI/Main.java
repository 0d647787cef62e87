/*
 * Builds and handles the 9-slot entry screen: two buttons open the points or money market list on
 * page 1, and two buttons create a store in that market. loadMainInv must run before open or
 * click, since it creates the button items that click compares against. Creating a store checks,
 * in order, that the player has no store in that market, has enough xy points from LoanPoints, can
 * pay the configured cost and holds a license item. The cost is taken only after the license is
 * removed.
 */
package com.qq245949795.jdmarkets.GUI;

import com.qq245949795.jdmarkets.JD;
import com.qq245949795.jdmarkets.Util.ConfigData;
import com.qq245949795.jdmarkets.Util.Eco;
import com.qq245949795.jdmarkets.Util.Lang;
import com.qq245949795.jdmarkets.Util.Points;
import com.qq245949795.loanpoints.LoanPoints;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class Main {
	private static ItemStack[] items = new ItemStack[9];
	public static String title = "京东商城";
	private static ItemStack money_button;
	private static ItemStack points_button;
	private static ItemStack money_create;
	private static ItemStack points_create;
	public static void click(InventoryClickEvent e) {
		// Matching uses ItemStack equality with the stored buttons, so a clicked item matches only
		// if its type, amount and meta equal the button's.
		if(e.getCurrentItem().equals(money_button)){
			Shops.open(e.getWhoClicked(),false,1);
		}else if(e.getCurrentItem().equals(points_button)){
			Shops.open(e.getWhoClicked(),true,1);
		}else if(e.getCurrentItem().equals(money_create)){
			createStore(e.getWhoClicked(), false);
		}else if(e.getCurrentItem().equals(points_create)){
			createStore(e.getWhoClicked(), true);
		}
	}

	private static void createStore(HumanEntity he,boolean isPoints) {
		// Read once for both markets; the two branches differ only in config keys, payment service
		// and message text.
		int haveXypoint = LoanPoints.getPlayerData(he.getName()).xyPoints;
		if(isPoints){
			int xypoint = ConfigData.getInt("points.xy"); 
			int cost = ConfigData.getInt("points.cost");
			if(JD.getMarketData(isPoints).containsStore(he.getName())){
				he.sendMessage(Lang.get(4).replace("%t", "点卷"));
				return;
			}
			if(haveXypoint<xypoint){
				he.sendMessage(Lang.get(1).replace("%a", String.valueOf(xypoint)).replace("%t", "点卷"));
				return;
			}
			// Payment is only checked here and is made after takeLicense succeeds, so a player
			// without a license is not charged.
			if(Points.canpay(he.getName(),cost)){
				if(takeLicense(he.getInventory())){
					Points.pay(he.getName(), cost);
					JD.getMarketData(isPoints).createStore(he.getName());
					he.sendMessage(Lang.get(5).replace("%a", String.valueOf(cost)));
				}else{
					he.sendMessage(Lang.get(3).replace("%t", "点卷"));
				}
			}else{
				he.sendMessage(Lang.get(2).replace("%a", String.valueOf(cost)).replace("%t", "点卷"));
			}
		}else{
			int xypoint = ConfigData.getInt("money.xy"); 
			int cost = ConfigData.getInt("money.cost");
			if(JD.getMarketData(isPoints).containsStore(he.getName())){
				he.sendMessage(Lang.get(4).replace("%t", "金币"));
				return;
			}
			if(haveXypoint<xypoint){
				he.sendMessage(Lang.get(1).replace("%a", String.valueOf(xypoint)).replace("%t", "金币"));
				return;
			}
			if(Eco.canpay(he.getName(),cost)){
				if(takeLicense(he.getInventory())){
					Eco.pay(he.getName(), cost);
					JD.getMarketData(isPoints).createStore(he.getName());
					he.sendMessage(Lang.get(6).replace("%a", String.valueOf(cost)));
				}else{
					he.sendMessage(Lang.get(3).replace("%t", "金币"));
				}
			}else{
				he.sendMessage(Lang.get(2).replace("%a", String.valueOf(cost)).replace("%t", "金币"));
			}
		}
		
	}
	/**
	 * Removes one license from the first inventory slot whose item meta equals the meta of the
	 * configured license item; the item type is not compared. Returns false when no slot matches.
	 */
	private static boolean takeLicense(PlayerInventory inv) {
		ItemStack lincese = ConfigData.getItemStack("license");
		int i = 0;
		for(ItemStack item:inv.getContents()){
			if(item!=null&&item.getType()!=Material.AIR){
				
				if(item.getItemMeta().equals(lincese.getItemMeta())){
					int amount = item.getAmount();
					// A stack of 1 becomes AIR and a stack of 5 becomes 4. The changed stack is
					// written back to slot i, which counts every slot, including empty ones.
					if(--amount<1){
						item.setType(Material.AIR);
					}else{
						item.setAmount(amount);
					}
					inv.setItem(i, item);
					return true;
				}
			}	
			i++;
		}
		return false;
		
	}

	public static void open(Player p){
		Inventory inv = Bukkit.createInventory(null, 9, title);
		inv.setContents(items);
		p.openInventory(inv);
	}
	public static void loadMainInv(){
		money_button = new ItemStack(Material.GOLD_INGOT); // 金锭
		points_button = new ItemStack(Material.IRON_INGOT); // 铁锭
		money_create = new ItemStack(Material.GOLD_BLOCK); // 金块
		points_create = new ItemStack(Material.IRON_BLOCK); // 铁块
		
		// One ItemMeta is edited and applied to each button in turn; the display name and lore are
		// set again before every setItemMeta call.
		ItemMeta im = money_button.getItemMeta();
		List<String> lores = new ArrayList<String>();
		im.setDisplayName("§a§l进入点卷商城");
		lores.clear();
		lores.add("§7店铺使用货币：点卷");
		im.setLore(lores);
		points_button.setItemMeta(im);
	
		
		im.setDisplayName("§6§l进入金币商城");
		lores.clear();
		lores.add("§7店铺使用货币：金币");
		im.setLore(lores);
		money_button.setItemMeta(im);
		
		im.setDisplayName("§b>§a>§c>§a§l点击开设点卷店铺");
		im.setLore(JD.config.getStringList("items.points_create"));
		points_create.setItemMeta(im);
		
		im.setDisplayName("§b>§a>§c>§a§l点击开设金币店铺");
		im.setLore(JD.config.getStringList("items.money_create"));
		money_create.setItemMeta(im);
		// Slots 0 and 1 open the markets, and 7 and 8 create stores; slots 2 to 6 stay empty.
		items[0] = points_button;
		items[1] = money_button;
		
		items[7] = points_create;
		items[8] = money_create;
	}
	
}
