// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Made by the server that loads it, so its description is there before the subclass's fields. */
public abstract class JavaPlugin implements Plugin {

	private final StandInServer server = (StandInServer) Bukkit.getServer();
	private final PluginDescriptionFile description = server.description;
	private final File dataFolder = new File(server.root, "plugins/" + description.getName());
	private final Logger logger = new Logger(description.getName(), null) {
		@Override
		public void log(LogRecord record) {
			// Every level prints alike here, without the level name that a Bukkit console shows.
			server.out.println("[" + getName() + "] " + record.getMessage());
		}
	};

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Where the plug-in's classes were loaded from. */
	public File getFile() {
		return new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
	}

	public Logger getLogger() {
		return logger;
	}
}
