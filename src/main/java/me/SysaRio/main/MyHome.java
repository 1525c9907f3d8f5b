/*
 * Handles /sethome and /home for players. onEnable builds the Homes store, and onCommand sends
 * each command to it, either saving the player's block position or reading it back and teleporting
 * there. Both commands take no arguments, and senders that are not players are refused.
 */
package me.SysaRio.main;

import me.SysaRio.main.files.Homes;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MyHome extends JavaPlugin{
	
	private String mhprefix = "§b[§6My§aHome§b] §r";
	
	private Homes homes;
	
	public void onEnable() {
    	// Makes the data folder before the Homes store is built for homepoints.yml.
    	if (!getDataFolder().exists())
            getDataFolder().mkdirs();
        homes = new Homes(this, "homepoints.yml");
        getLogger().info("The plugin was enabled!");
    }
	
	public void onDisable() {
	    getLogger().info("The plugin was disabled!");
	}
	
	/**
	 * Returns true on every path, so error feedback comes only from the messages sent here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(mhprefix + "§cOnly a player can use this command!");
			return true;
		}
		Player p = (Player) sender;
			if (cmd.getName().equalsIgnoreCase("sethome")) {
				if(args.length == 0) {
					homes.save(p);
					p.sendMessage(mhprefix + "§aYour home point was set.");
				} else {
					p.sendMessage(mhprefix + "§cYou've written too many arguments!");
					p.sendMessage(mhprefix + "§c Please use: §6/sethome");
				}
			}
			if (cmd.getName().equalsIgnoreCase("home")) {
				if(args.length == 0) {
					homes.load(p);
					// Starts from the current location, so world, yaw and pitch stay as they are
					// and only x, y and z are replaced by the stored values.
					Location loc = p.getLocation();
					loc.setWorld(p.getLocation().getWorld());
					loc.setX(homes.getX(p));
					loc.setY(homes.getY(p));
					loc.setZ(homes.getZ(p));
					p.teleport(loc);
					p.sendMessage(mhprefix + "§aYou were teleported to your home point.");
				} else {
					p.sendMessage(mhprefix + "§cYou've written too many arguments!");
					p.sendMessage(mhprefix + "§c Please use: §6/home");
				}
			}
		return true;
	}
	
}
