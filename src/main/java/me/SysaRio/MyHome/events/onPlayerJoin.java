/*
 * Tells operators as they join that an update is available, but only while the plugin's static
 * update flag is set.
 */
package me.SysaRio.MyHome.events;

import me.SysaRio.MyHome.MyHome;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class onPlayerJoin implements Listener{

	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		// Both conditions must hold, so non-operators, and joins while the flag is false, get no
		// message.
		if (p.isOp() && MyHome.UpdateAvailable){
			
			p.sendMessage(MyHome.mhprefix + "§aAn update is available at:");
			p.sendMessage(MyHome.mhprefix + "§6http://dev.bukkit.org/projects/my-home/files");	
			
		}
		
	}
	
}
