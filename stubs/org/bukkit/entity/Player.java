// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getName();

	boolean isOp();

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);
}
