// Stand-in for an online player on the host (see README): messages and opened inventories print
// as [name] lines; the hand is slot 0 of the player's inventory. Like the host's API, it may be
// used from the main thread only: an inventory opened from another thread is refused.
package standin;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final String name;
	private final PrintStream out;
	private final StandInInventory inventory = new StandInInventory(36, "Inventory");
	private final World world;
	/** The server's main thread, which names the player first. */
	private final Thread mainThread = Thread.currentThread();
	boolean op;
	/** The inventory the player has open, or null. */
	Inventory open;

	StandInPlayer(String name, PrintStream out, World world) {
		this.name = name;
		this.out = out;
		this.world = world;
	}

	/** The player's id, from the name taken without case. */
	public static UUID uuidOf(String name) {
		// Lower-cased here; the host's offline ids use the name as typed.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name.toLowerCase(Locale.ROOT)).getBytes(StandardCharsets.UTF_8));
	}

	static String strip(String text) {
		return text.replaceAll("§.", "");
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + strip(message));
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String message : messages) {
			sendMessage(message);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		if (Thread.currentThread() != mainThread) {
			throw new IllegalStateException("inventory opened off the main thread");
		}
		open = inventory;
		out.print("[" + name + "] opens " + strip(inventory.getTitle()) + "\n" + inventory);
		return new InventoryView() {
		};
	}

	@Override
	public void closeInventory() {
		// No close event is called here, unlike the host.
		open = null;
	}

	/** An empty hand holds air, as on the host. */
	@Override
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	@Override
	public void setItemInHand(ItemStack item) {
		inventory.setItem(0, item);
	}

	@Override
	public UUID getUniqueId() {
		return uuidOf(name);
	}

	@Override
	public World getWorld() {
		return world;
	}

	/** Every player stands at the world's spawn. */
	@Override
	public Location getLocation() {
		return new Location(world, 0, 64, 0);
	}
}
