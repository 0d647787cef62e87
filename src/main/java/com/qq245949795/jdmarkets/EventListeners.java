/*
 * Listens for three player events. A right click with an upgrade item enlarges the player's store
 * in the matching market. A chat reply to a pending shop-number prompt in Shops.openMap opens that
 * shop. A click in a plugin GUI, recognised by its title, is always cancelled, checked by
 * checkClick, and then passed to that GUI's click handler.
 */
package com.qq245949795.jdmarkets;

import com.qq245949795.jdmarkets.Data.StoreData;
import com.qq245949795.jdmarkets.GUI.Main;
import com.qq245949795.jdmarkets.GUI.Shops;
import com.qq245949795.jdmarkets.GUI.Store;
import com.qq245949795.jdmarkets.Util.ConfigData;
import com.qq245949795.jdmarkets.Util.Lang;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class EventListeners implements Listener{
	
	@EventHandler
	public void onPlayerUseUpItem(PlayerInteractEvent e){
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			ItemStack item = e.getPlayer().getItemInHand();
			if(item == null)return;
			// The cheap material test runs first. isSimilar ignores stack size, so a stack of
			// several upgrade items still matches.
			if(item.getType() == Material.IRON_INGOT || item.getType() == Material.DIAMOND){
				Player p = e.getPlayer();
				boolean isPoints;
				String type;
				if(item.isSimilar(EventItem.moneyup)){
					isPoints = false; type = "金币";
				}else if(item.isSimilar(EventItem.pointsup)){
					isPoints = true; type = "点券";
				}else{
					return;
				}
				StoreData sd = JD.getMarketData(isPoints).getStrore(p.getName());
				if(sd == null){
					p.sendMessage(Lang.get(9).replace("%t", type));
					return;
				}
				// On success the store's dynamic values are saved. On failure the message shows
				// the upgrade amount configured for that currency.
				if(sd.upgradeSize_UseItem(p, 2)){
					sd.saveDynamicValue();
					p.sendMessage(Lang.get(12));
				}else{
					if(isPoints){
						p.sendMessage(Lang.get(13).replace("%t", type).replace("%a", String.valueOf(ConfigData.getInt("points.upgrade"))));
					}else{
						p.sendMessage(Lang.get(13).replace("%t", type).replace("%a", String.valueOf(ConfigData.getInt("money.upgrade"))));
					}
				}
				
			}
		}
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		// An entry in openMap is used once: it is removed whatever the player typed. The chat is
		// cancelled only for a valid nonzero number, so other text is still sent as chat. This event
		// comes on a chat thread, so the shop is opened by a task on the main thread.
		if(Shops.openMap.containsKey(e.getPlayer().getName())){
			// Non-numeric or overflowing text becomes 0, which counts as invalid. Negative numbers
			// still pass: "-5" opens shop -5.
			int id = getInteger(e.getMessage());
			// The stored boolean chooses the market, with true meaning points.
			boolean isPoints = Shops.openMap.get(e.getPlayer().getName());
			Shops.openMap.remove(e.getPlayer().getName());
			if(id != 0){
				Bukkit.getScheduler().runTask(JD.getInstance(), () -> Store.open(e.getPlayer(), isPoints, id, 1));
				e.setCancelled(true);
			}else{
				e.getPlayer().sendMessage("§c请输入正确数字");
			}
		}
	}
	
	private int getInteger(String message) {
		try {
			return Integer.parseInt(message);
		} catch (Exception e) {
			return 0;
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		if(e.getWhoClicked() instanceof Player){
			// NOTHING actions return before any cancelling, so they are left to the server.
			if(e.getAction() == InventoryAction.NOTHING){
				return;
			}
			// Main and Shops need an exact title match. Store titles are matched by containment,
			// so they may carry extra text. Because the exact Shops checks come first, a Shops
			// title is never mistaken for a Store title.
			String title = e.getInventory().getTitle();
			if(title.equals(Main.title)){
				if(this.checkClick(e, e.getWhoClicked())){
					// The main menu is closed before its handler runs, so the handler can open the
					// next view.
					e.getWhoClicked().closeInventory();
					Main.click(e);
				}
			}else if(title.equals(Shops.title[0])){
				if(this.checkClick(e, e.getWhoClicked())){
					Shops.click(e, true);
				}
			}else if(title.equals(Shops.title[1])){
				if(this.checkClick(e, e.getWhoClicked())){
					Shops.click(e, false);
				}
			}else if(title.indexOf(Store.title[0]) > -1){
				if(this.checkClick(e, e.getWhoClicked())){
					Store.click(e, true);
				}
			}else if(title.indexOf(Store.title[1]) > -1){
				if(this.checkClick(e, e.getWhoClicked())){
					Store.click(e, false);
				}
			}
		}
	}

	/**
	 * Cancelling first means no item moves even when the click is rejected. A shift-left click, or
	 * any action other than PICKUP_ALL, closes the view with a warning. Empty slots and raw slot
	 * 54 or above are ignored without a message; in a six-row chest view those slots are the
	 * player's own inventory.
	 */
	private boolean checkClick(InventoryClickEvent e, HumanEntity humanEntity) {
		e.setCancelled(true);
		if(e.getClick() == ClickType.SHIFT_LEFT || e.getAction() != InventoryAction.PICKUP_ALL){
			humanEntity.sendMessage("§c异常操作,请重新打开");
			humanEntity.closeInventory();
			return false;
		}
		if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR){
			return false;
		}
		if(e.getRawSlot() >= 54){
			return false;
		}
		return true;
	}

}
