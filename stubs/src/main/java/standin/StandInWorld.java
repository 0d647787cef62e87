// Stand-in for the host's world (see README): items dropped in it lie on the ground, and each drop
// prints as a [world] line.
package standin;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
	private final PrintStream out;
	/** How many dropped stacks lie on the ground. */
	private int ground;

	StandInWorld(PrintStream out) {
		this.out = out;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		ground++;
		out.println("[world] " + StandInInventory.describe(item) + " dropped at " + location + ", " + ground + " on the ground");
		return new Item() {
		};
	}
}
