// Stand-in for the Bukkit API type of this name, written from the plug-in's callers (see README).
package org.bukkit;

public class Location {
	private final World world;
	private final double x;
	private final double y;
	private final double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Prints only x,y,z. Bukkit's form also names the world, pitch and yaw.
	 */
	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
