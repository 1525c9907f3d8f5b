/*
 * Bukkit plugin entry point that keeps one player homepoint each, stored through Homes, and
 * answers the commands helphomes, sethome, home, ahome and myhome. onEnable registers the three
 * listeners, builds Homes and an Updater, and loads stored homes for the server and for players
 * already online. onCommand sends each command through one branch that reads or writes Homes for
 * the sender or for a named online player. The Private and Spawn fields are set just before each
 * savePrivateState or saveSpawnState call, and getPrivateState and getSpawnState return them.
 */
package me.SysaRio.MyHome;

import me.SysaRio.MyHome.events.onPlayerJoin;
import me.SysaRio.MyHome.events.onPlayerRespawn;
import me.SysaRio.MyHome.events.onSignClicked;
import me.SysaRio.MyHome.files.Homes;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MyHome extends JavaPlugin{
	/**
	 * Read when the plugin object is built, so version holds the description's version for the
	 * whole run.
	 */
	public PluginDescriptionFile pdfFile = this.getDescription();
	public String version = pdfFile.getVersion();
	public static String mhprefix = "§b[§6My§aHome§b] §r";
	private Homes homes;
	/**
	 * Static and set only in onEnable from the one update check made there.
	 */
	public static boolean UpdateAvailable = false;
	/**
	 * Working copy of a private flag: set from the sender's stored state at the start of /myhome
	 * and changed right before each savePrivateState call.
	 */
	private boolean Private = true;
	/**
	 * Static, so it is shared across every instance; it is changed the same way as Private, right
	 * before each saveSpawnState call.
	 */
	public static boolean Spawn = false;
	private Updater updater;

	public void onEnable(){

		getServer().getPluginManager().registerEvents(new onSignClicked(), this);
		getServer().getPluginManager().registerEvents(new onPlayerRespawn(), this);
		getServer().getPluginManager().registerEvents(new onPlayerJoin(), this);
		// The data folder is made first, so it exists by the time Homes is built.
		if (!this.getDataFolder().exists()) {
			this.getDataFolder().mkdirs();
		}
		this.homes = new Homes(this, "homepoints.yml");

		// The result of this single check is what /home checkforupdate reports later; no new check
		// is made there.
		updater = new Updater(this, 264218, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
		if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
			UpdateAvailable = true;
			this.getLogger().info("An update is available at: http://dev.bukkit.org/projects/my-home/files");
		}else{
			UpdateAvailable = false;
			this.getLogger().info("You've got the latest version (v" + version + ")!");
		}

		// Stored homes are loaded first, then loaded again for each player already online, since
		// those players raise no join event.
		homes.load();
		for (Player player : Bukkit.getOnlinePlayers()) {
			this.homes.load(player);
		}
		this.getLogger().info("The plugin was enabled!");
	}
	public void onDisable(){
		this.getLogger().info("The plugin was disabled!");
	}

	public boolean getPrivateState(){
		return this.Private;
	}

	public boolean getSpawnState(){
		return this.Spawn;
	}

	/**
	 * Returns true for every handled command, including error replies, and false only for names
	 * not matched below. Any sender that is not a player is turned away before any command is
	 * looked at.
	 */
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(mhprefix + "§cOnly a player can use this command!");
			return true;
		}
		Player p = (Player) sender;

		if (cmd.getName().equalsIgnoreCase("helphomes")) {
			if(p.isOp()){
				p.sendMessage(mhprefix + "§6------Help------");
				p.sendMessage(mhprefix + "§6/sethome §a- Sets your homepoint at your position.");
				p.sendMessage(mhprefix + "§6/sethome <§cplayername§a> §a- Sets the homepoint");
				p.sendMessage(mhprefix + "§aof another player at your position.");
				p.sendMessage(mhprefix + "§6/home <playername> §a- Teleports you to the homepoint");
				p.sendMessage(mhprefix + "§aof another player if its public.");
				p.sendMessage(mhprefix + "§6/home <§ccheckforupdate§6> §a- Checks if there is a");
				p.sendMessage(mhprefix + "§anewer version of " + mhprefix +"§aavailable.");
				p.sendMessage(mhprefix + "§6/myhome <public | private> §a- Teleports you to your");
				p.sendMessage(mhprefix + "§ahomepoint or sets it public / private.");
				p.sendMessage(mhprefix + "§6/myhome <spawn> §a- Enables / disables your");
				p.sendMessage(mhprefix + "§ahomepoint as your spawnpoint.");
				p.sendMessage(mhprefix + "§6/§ca§6home <playername> §a- Teleports you to the");
				p.sendMessage(mhprefix + "§ahomepoint of another player.");
				p.sendMessage(mhprefix + "§6/§ca§6home <public | private> <playername> §a- Sets");
				p.sendMessage(mhprefix + "§athe homepoint of another player public or private.");
				p.sendMessage(mhprefix + "§6/§ca§6home <spawn> <playername> §a- Sets");
				p.sendMessage(mhprefix + "§athe homepoint of another player as his / her spawn.");
			}else{
				p.sendMessage(mhprefix + "§6------Help------");
				p.sendMessage(mhprefix + "§6/sethome §a- Sets your homepoint at your position.");
				p.sendMessage(mhprefix + "§6/home <playername> §a- Teleports you to the homepoint");
				p.sendMessage(mhprefix + "§aof another player if its public.");
				p.sendMessage(mhprefix + "§6/myhome <public | private> §a- Teleports you to your");
				p.sendMessage(mhprefix + "§ahomepoint or sets it public / private.");
				p.sendMessage(mhprefix + "§6/myhome <spawn> §a- Enables / disables your homepoint");
				p.sendMessage(mhprefix + "§aas your spawnpoint.");
			}
			return true;
		}

		if (cmd.getName().equalsIgnoreCase("sethome")) {
			if(args.length == 0){
				homes.save(p, p.getLocation());
				p.sendMessage(mhprefix+ "§aYour homepoint was set.");
			}else{
				// Non-ops who pass a name get the too-many-arguments reply instead. For ops, the
				// name is matched exactly and case-sensitively, and nothing is sent when no online
				// player has that name.
				if(p.isOp()){
					for(Player player : Bukkit.getOnlinePlayers()){
						if(args[0].equals(player.getName())){
							homes.save(player, p.getLocation());
							p.sendMessage(mhprefix+"§aThe homepoint of §6" + player.getName() + " §awas set.");
						}
					}
					return true;
				}else{
					p.sendMessage(mhprefix+ "§cYou've written too many arguments!");
					p.sendMessage(mhprefix+ "§c Please use: §6/sethome");
				}
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("ahome")){
			if(args.length == 0){
				p.sendMessage(mhprefix+ "§cYou've written too less arguments.");
				p.sendMessage(mhprefix+ "§cPlease use: §6/ahome <playername>");
				return true;
			}
			// Counts online players that fell through to the last branch. Once it equals the
			// online count, no one matched, so the message goes out once. The public, private and
			// spawn branches never add to it, so those keywords never give that reply.
			int missed = 0;
			for(Player player : Bukkit.getOnlinePlayers()){

				if(args[0].equals(player.getName()) && homes.contains(player)){
					homes.load(player);
					p.teleport(homes.getHome(player));
					p.sendMessage(mhprefix+"§aYou were teleported to the homepoint of §6" + player.getName());
				}else if(args[0].equalsIgnoreCase("public")){
					// The target name is matched ignoring case, unlike the exact match used for
					// teleporting. The home is loaded before its private state is read.
					if(args.length > 1 && args[1].equalsIgnoreCase(player.getName())){
						homes.load(player);
						if(homes.getPrivateSt(player)){
							Private = false;
							homes.savePrivateState(player);
							p.sendMessage(mhprefix+"§aThe home of §6" + player.getName() + " §ais now public!");
						}else{
							p.sendMessage(mhprefix+"§cThe home of §6" + player.getName() + " §cis already public!");
						}
					}
				}else if(args[0].equalsIgnoreCase("private")){
					if(args.length > 1 && args[1].equalsIgnoreCase(player.getName())){
						homes.load(player);
						if(!homes.getPrivateSt(player)){
							Private = true;
							homes.savePrivateState(player);
							p.sendMessage(mhprefix+"§aThe home of §6" + player.getName() + " §ais now private!");
						}else{
							p.sendMessage(mhprefix+"§cThe home of §6" + player.getName() + " §cis already private!");
						}
					}
				}else if(args[0].equalsIgnoreCase("spawn")){
					if(args.length > 1 && args[1].equalsIgnoreCase(player.getName())){
						// Flips the stored spawn state. Spawn gets the opposite of the current
						// value before saveSpawnState runs.
						if(homes.getSpawnSt(player)){
							Spawn = false;
							homes.saveSpawnState(player);
							p.sendMessage(mhprefix+"§aThe homepoint of §6" + player.getName() + "§a is no longer his / her spawn.");
						}else{
							Spawn = true;
							homes.saveSpawnState(player);
							p.sendMessage(mhprefix+"§aThe homepoint of §6" + player.getName() + "§a is now his / her spawn.");
						}
					}
				}else if(++missed == Bukkit.getOnlinePlayers().size()){
					// Said once, when no online player of that name has a homepoint.
					p.sendMessage(mhprefix + "§cThe player §6" + args[0] + " §chas no homepoint");
				}
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("home")) {
			if(args.length == 0){
				p.sendMessage(mhprefix+ "§cYou've written too less arguments.");
				p.sendMessage(mhprefix+ "§cPlease use: §6/home <playername>");
				return true;
			}  
			// Checked before any player lookup, so a player named checkforupdate cannot be reached
			// with /home.
			if(args[0].equalsIgnoreCase("checkforupdate")){
				if(p.isOp()){

					if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE){
						p.sendMessage(mhprefix+ "§aAn update is available at:§6 http://dev.bukkit.org/projects/my-home/files");
						return true;
					}else{
						p.sendMessage(mhprefix+ "§aYou've got the latest version (§6v" + version + "§a)!");
						return true;
					}

				}else{
					p.sendMessage(mhprefix+ "§cYou don't have the permission to perform" +
							"this command!");
					return true;
				}

			}

			// Same counting as in /ahome. Example: with 3 players online and none named args[0],
			// the third pass brings missed to 3 and sends the reply.
			int missed = 0;
			for(Player player : Bukkit.getOnlinePlayers()){

				if(args[0].equals(player.getName()) && homes.contains(player)){
					// A private home only sends the not-public reply, and the home is loaded only
					// on the public path.
					if(!homes.getPrivateSt(player)){
						homes.load(player);
						p.teleport(homes.getHome(player));
						p.sendMessage(mhprefix+"§aYou were teleported to the homepoint of §6" + player.getName());
					}else{
						p.sendMessage(mhprefix + "§cThe homepoint of §6" + player.getName() + "§c is not public");
					}

				}else if(++missed == Bukkit.getOnlinePlayers().size()){
					p.sendMessage(mhprefix + "§cThe player §6" + args[0] + " §chas no homepoint");
				}
			}
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("myhome")){
			// Both fields are refreshed from the sender's stored state, so later toggles start
			// from that player's values rather than from another command's.
			Private = homes.getPrivateSt(p);
			Spawn = homes.getSpawnSt(p);
			if(args.length == 0){
				if(homes.contains(p)){
					homes.load(p);
					p.teleport(homes.getHome(p));
					p.sendMessage(mhprefix+"§aYou were teleported to your home point.");
				}else{
					p.sendMessage(mhprefix + "§cYou don't have a homepoint");
				}
			}else{
				if(args[0].equalsIgnoreCase("private")){
					// Only a public home is made private. Private is set to true before the save
					// so getPrivateState returns the new value during the call.
					if(!homes.getPrivateSt(p)){
						Private = true;
						homes.savePrivateState(p);
						p.sendMessage(mhprefix+ "§aYour homepinot is now private");
					}else{
						p.sendMessage(mhprefix+ "§cYour homepoint is already private");
					}
				}else if(args[0].equalsIgnoreCase("public")){
					if(homes.getPrivateSt(p)){
						Private = false;
						homes.savePrivateState(p);
						p.sendMessage(mhprefix+ "§aYour homepinot is now public");
					}else{
						p.sendMessage(mhprefix+ "§cYour homepoint is already public");
					}
				}else if(args[0].equalsIgnoreCase("spawn")){
					if(homes.getSpawnSt(p)){
						Spawn = false;
						homes.saveSpawnState(p);
						p.sendMessage(mhprefix+"§aYour homepoint is no longer your spawnpoint");
					}else{
						Spawn = true;
						homes.saveSpawnState(p);
						// Only when spawn is switched on is the sender's home loaded again after
						// saving.
						homes.load(p);
						p.sendMessage(mhprefix+"§aYour homepoint is now your spawnpoint");
					}
				
				}else{
					p.sendMessage(mhprefix+ "§cYou've written too many arguments!");
					p.sendMessage(mhprefix+ "§c Please use: §6/myhome");


				}
				
			}
			return true;
		}
		return false;
	} 
}
