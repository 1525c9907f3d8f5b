/*
 * Keeps player homes in one YAML file, keyed by player name and then the world's string form, with
 * HomeX, HomeY, HomeZ, Private and HomeAsSpawn beneath. Every method reloads the file before
 * reading or writing, so reads see earlier saves without a separate load call. Writers save at
 * once and rethrow IO failures unchecked. config and file are reached from static methods, so they
 * are shared by all instances. load(Player), loadHomes, getSpawnSt and saveSpawnState also leave
 * values in the static Spawn, x, y and z for later readers such as the respawn listener.
 */
package me.SysaRio.MyHome.files;

import java.io.IOException;
import java.io.UncheckedIOException;

import me.SysaRio.MyHome.MyHome;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Homes extends AbstractFile {

	/**
	 * These hold the last coordinates read by load(Player) or loadHomes; each is 0.0 when its key
	 * is absent.
	 */
	public static double x = 0.0, y = 0.0, z = 0.0;
	/**
	 * Holds the last HomeAsSpawn value read or written here; it is false when the key is absent.
	 */
	public static boolean Spawn = false;

	public Homes(MyHome main, String FileName) {
		super(main, FileName);
	}

	public void save(Player p, Location loc) {

		// Reloading first keeps entries written since the last read, for other players or by other
		// methods.
		config = YamlConfiguration.loadConfiguration(file);

		// A home set again keeps its own states; a new one is private and not the spawn.
		config.set(
				p.getName() + "." + loc.getWorld() + ".HomeAsSpawn",
				config.getBoolean(p.getName() + "." + loc.getWorld() + ".HomeAsSpawn"));
		config.set(
				p.getName() + "." + loc.getWorld() + ".Private",
				config.getBoolean(p.getName() + "." + loc.getWorld() + ".Private", true));
		// getBlockX floors, so x 10.7 is stored as 10 and -0.3 as -1.
		config.set(
				p.getName() + "." + loc.getWorld() + ".HomeX",
				loc.getBlockX());
		config.set(
				p.getName() + "." + loc.getWorld() + ".HomeY",
				loc.getBlockY());
		config.set(
				p.getName() + "." + loc.getWorld() + ".HomeZ",
				loc.getBlockZ());

		try {
			config.save(file);
		} catch (IOException e) {
			// A failed write escapes, unchecked, to whatever event or command called this.
			throw new UncheckedIOException(e);
		}

	}

	public void load() {

		config = YamlConfiguration.loadConfiguration(file);

	}

	public static void load(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// The world comes from the player's current location; missing keys read as false and 0.0.
		Spawn = config.getBoolean(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeAsSpawn");
		x = config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeX");
		y = config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeY");
		z = config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeZ");

	}

	public void loadHomes(Player p, Location loc) {

		config = YamlConfiguration.loadConfiguration(file);

		// Same reads as load(Player), except the world comes from loc, so a home in another world
		// can be read.
		Spawn = config.getBoolean(p.getName() + "." + loc.getWorld()
				+ ".HomeAsSpawn");
		x = config.getDouble(p.getName() + "." + loc.getWorld() + ".HomeX");
		y = config.getDouble(p.getName() + "." + loc.getWorld() + ".HomeY");
		z = config.getDouble(p.getName() + "." + loc.getWorld() + ".HomeZ");

	}

	public void savePrivateState(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// This writes the value main holds, not an argument, so main's state must be set before
		// the call. It can also create a record with no coordinates.
		config.set(
				p.getName() + "." + p.getLocation().getWorld() + ".Private",
				main.getPrivateState());

		try {
			config.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}

	public void saveSpawnState(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// Updating static Spawn here lets later reads of Spawn agree without reloading.
		Spawn = main.getSpawnState();

		config.set(
				p.getName() + "." + p.getLocation().getWorld() + ".HomeAsSpawn",
				main.getSpawnState());

		try {
			config.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

	}

	/**
	 * True only when the player has a homepoint in the current world.
	 */
	public static boolean contains(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// Only HomeX decides, so a record holding just Private or HomeAsSpawn counts as no home.
		if (config.contains(p.getName() + "." + p.getLocation().getWorld() + ".HomeX")) {

			return true;
		}

		return false;
	}

	public boolean getPrivateSt(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// A missing key reads as false, meaning public.
		return config.getBoolean(p.getName() + "."
				+ p.getLocation().getWorld() + ".Private");

	}

	public static boolean getPrivateStS(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		return config.getBoolean(p.getName() + "."
				+ p.getLocation().getWorld() + ".Private");

	}

	public boolean getSpawnSt(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// As a side effect, this refreshes static Spawn before returning the same value.
		Spawn = config.getBoolean(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeAsSpawn");

		return config.getBoolean(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeAsSpawn");

	}

	public Location getHome(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// The player's Location supplies yaw and pitch; with no home stored, each coordinate
		// becomes 0.0.
		Location loc = p.getLocation();

		loc.setWorld(p.getWorld());
		loc.setX(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeX"));
		loc.setY(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeY"));
		loc.setZ(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeZ"));

		return loc;

	}

	public static Location getHomeS(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// Static twin of getHome, for callers holding no Homes instance.
		Location loc = p.getLocation();

		loc.setWorld(p.getWorld());
		loc.setX(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeX"));
		loc.setY(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeY"));
		loc.setZ(config.getDouble(p.getName() + "."
				+ p.getLocation().getWorld() + ".HomeZ"));

		return loc;

	}

	public double getX(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		// A result of 0.0 can mean either no home or a home at 0, so contains must be checked
		// first to tell them apart.
		return config.getDouble(p.getName() + "." + p.getLocation().getWorld()
				+ ".HomeX");

	}

	public double getY(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		return config.getDouble(p.getName() + "." + p.getLocation().getWorld()
				+ ".HomeY");

	}

	public double getZ(Player p) {

		config = YamlConfiguration.loadConfiguration(file);

		return config.getDouble(p.getName() + "." + p.getLocation().getWorld()
				+ ".HomeZ");

	}

}
