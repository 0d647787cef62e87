// Stand-in for the host's inventories (see README): chests with a title, and a player's 36 slots.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	/**
	 * Every material stacks to 64 here; the host uses each item's own limit, such as 16 or 1.
	 */
	private static final int MAX_STACK = 64;
	private final ItemStack[] items;
	private final String title;

	public StandInInventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	/** The stack in the slot itself, so that changes to it show, as the host's mirrors do. */
	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	/** Keeps a copy, as the host does; air empties the slot. */
	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : new ItemStack(item);
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}

	@Override
	public void setContents(ItemStack[] contents) {
		for (int i = 0; i < items.length; i++) {
			setItem(i, i < contents.length ? contents[i] : null);
		}
	}

	/** Fills similar stacks up to 64, then empty slots; what does not fit is returned by argument index. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < add.length; n++) {
			int amount = add[n].getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null && items[i].isSimilar(add[n]) && items[i].getAmount() < MAX_STACK) {
					int moved = Math.min(amount, MAX_STACK - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null) {
					items[i] = new ItemStack(add[n]);
					items[i].setAmount(Math.min(amount, MAX_STACK));
					amount -= items[i].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = new ItemStack(add[n]);
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	@Override
	public String getTitle() {
		return title;
	}

	/** One line a filled slot: slot, material, amount, name and lore, the colour codes stripped. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append("  ").append(i).append(' ').append(describe(items[i])).append('\n');
			}
		}
		return text.toString();
	}

	static String describe(ItemStack item) {
		if (item == null || item.getType() == Material.AIR) {
			return "nothing";
		}
		StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
		if (item.getItemMeta().getDisplayName() != null) {
			text.append(' ').append(item.getItemMeta().getDisplayName());
		}
		if (item.getItemMeta().hasLore()) {
			for (String line : item.getItemMeta().getLore()) {
				text.append(" | ").append(line);
			}
		}
		return StandInPlayer.strip(text.toString());
	}
}
