// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private final HumanEntity whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private final ClickType click;
	private final InventoryAction action;
	private boolean cancelled;

	/** inventory is the top inventory of the view; a raw slot past its end lies in the player's own. */
	public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int rawSlot, ClickType click, InventoryAction action) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
		this.click = click;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryAction getAction() {
		return action;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		// A raw slot in the player's own inventory gives null here, while Bukkit's returns that
		// slot's item.
		return rawSlot >= 0 && rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
