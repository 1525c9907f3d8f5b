/*
 * Keeps one home point per player and world in a YAML file, keyed by player name, then the world
 * object as text, then HomeX, HomeY or HomeZ. save rereads the file, writes the block coordinates
 * and saves it. load rereads the file into config, which the getters then query.
 */
package me.SysaRio.main.files;

import java.io.IOException;
import java.io.UncheckedIOException;

import me.SysaRio.main.MyHome;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Homes extends AbstractFile {

	public Homes(MyHome main, String FileName) {
		super(main, FileName);
	}

	public void save(Player p) {
		config = YamlConfiguration.loadConfiguration(file);
		config.set(p.getName() + "." + p.getLocation().getWorld() + ".HomeX", p.getLocation().getBlockX());
		config.set(p.getName() + "." + p.getLocation().getWorld() + ".HomeY", p.getLocation().getBlockY());
		config.set(p.getName() + "." + p.getLocation().getWorld() + ".HomeZ", p.getLocation().getBlockZ());
        try {
            config.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void load(Player p) {
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	/**
	 * Reads from the config that save or load last set, so load must run first to see the file's
	 * current contents. A missing key gives 0 from getDouble.
	 */
	public double getX(Player p) {
		return config.getDouble(p.getName()  + "." + p.getLocation().getWorld() + "." + "HomeX");
	}
	
	public double getY(Player p) {
		return config.getDouble(p.getName()  + "." + p.getLocation().getWorld() + "." + "HomeY");
	}
	
	public double getZ(Player p) {
		return config.getDouble(p.getName()  + "." + p.getLocation().getWorld() + "." + "HomeZ");
	}

}
