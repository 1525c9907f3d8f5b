/*
 * Moves a respawning player to their stored home in the world they are in, but only when that home
 * is marked to serve as the spawn point.
 */
package me.SysaRio.MyHome.events;

import me.SysaRio.MyHome.files.Homes;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class onPlayerRespawn implements Listener{
	   
    @EventHandler
	public void onPlayerRespawnEvent(PlayerRespawnEvent e) {
		
		// The respawning player's own record, in the player's world, decides.
		Homes.load(e.getPlayer());
		// load(Player) fills the static Spawn, x, y and z that this check and the lines below
		// read, so it must run first. With no stored HomeX, the default respawn stands.
		if (Homes.Spawn == true && Homes.contains(e.getPlayer())){
			
			Location spawn = e.getRespawnLocation();
			
			spawn.setWorld(e.getPlayer().getWorld());
			// Stored values are whole blocks, so a home saved at block 10 puts the player at x
			// 10.0, the block's corner.
			spawn.setX(Homes.x);
			spawn.setY(Homes.y);
			spawn.setZ(Homes.z);
						
			// The location is edited and then handed back explicitly, so the event uses the
			// changed coordinates.
			e.setRespawnLocation(spawn);
			
		}
		
	}

}
