// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in that plugin.yml names, with its data folder in root/plugins, and plays the
 * console lines that the README lists; messages and teleports are printed to out.
 */
public class StandInServer implements Server, PluginManager {

	public final File root;
	public final PrintStream out;
	/** The description of the plug-in being loaded, read by JavaPlugin's constructor. */
	public final PluginDescriptionFile description;
	final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public StandInServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		this.description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Enables the plug-in, plays the lines up to "stop" or the end, then disables it. */
	public void run(BufferedReader in) throws ReflectiveOperationException, IOException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split(" +");
			try {
				if (w[0].equals("join")) {
					OnlinePlayer p = new OnlinePlayer(w[1], w.length > 2 && w[2].equals("op"), world("world").getSpawnLocation());
					players.put(w[1], p);
					callEvent(new PlayerJoinEvent(p));
				} else if (w[0].equals("console")) {
					if (!command(message -> out.println("console: " + message), w, plugin)) {
						out.println("Unknown command: " + line);
					}
				} else if (!players.containsKey(w[0])) {
					out.println("No player " + w[0] + " has joined");
				} else {
					play(players.get(w[0]), w, plugin);
				}
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
		plugin.onDisable();
	}

	/** Runs w[1] as a command of plugin.yml typed by sender; false if it is none. */
	private boolean command(CommandSender sender, String[] w, JavaPlugin plugin) {
		String label = w[1].substring(1);
		if (!w[1].startsWith("/") || !description.getCommands().containsKey(label)) {
			return false;
		}
		plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(w, 2, w.length));
		return true;
	}

	private void play(OnlinePlayer p, String[] w, JavaPlugin plugin) {
		if (command(p, w, plugin)) {
			return;
		} else if (w[1].equals("at")) {
			World world = w.length > 5 ? world(w[5]) : p.getWorld();
			p.location = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
		} else if (w[1].equals("respawn")) {
			PlayerRespawnEvent e = new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation());
			callEvent(e);
			p.teleport(e.getRespawnLocation());
		} else if (w[1].equals("sign")) {
			String[] lines = Arrays.copyOfRange(w, 2, w.length);
			Sign sign = index -> index < lines.length ? lines[index] : "";
			callEvent(new PlayerInteractEvent(p, () -> sign));
		} else if (w[1].equals("click")) {
			callEvent(new PlayerInteractEvent(p, null));
		} else {
			out.println("Unknown command: " + String.join(" ", w));
		}
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// The plug-in argument is ignored here; Bukkit files each handler under its plug-in.
		listeners.add(listener);
	}

	/** Hands the event to every registered @EventHandler method that takes its type. */
	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Handlers run in registration order with no event priorities, unlike Bukkit.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler's exception ends the console line here; Bukkit logs it and
						// calls the other handlers.
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	/** A player on the console: what it is told and where it is sent are printed behind its name. */
	class OnlinePlayer implements Player {

		private final String name;
		private final boolean op;
		private Location location;

		OnlinePlayer(String name, boolean op, Location location) {
			this.name = name;
			this.op = op;
			this.location = location;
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
		public World getWorld() {
			return location.getWorld();
		}

		/** A copy, as on a real server: changing it does not move the player. */
		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		@Override
		public boolean teleport(Location to) {
			location = to.clone();
			out.println(name + " teleported to " + to);
			// This always succeeds here, while Bukkit's teleport can return false.
			return true;
		}
	}
}
