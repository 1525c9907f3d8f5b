// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public Location getSpawnLocation() {
		// The spawn is fixed at 0 64 0 here; Bukkit returns the spawn set for the world.
		return new Location(this, 0, 64, 0);
	}

	/** The world's name, which MyHome writes into the keys of its home file. */
	@Override
	public String toString() {
		return name;
	}
}
