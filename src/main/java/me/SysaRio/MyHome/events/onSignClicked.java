/*
 * Lets a player click a sign whose first three lines read MyHome, a player name and Teleport to go
 * to that player's home. This works only when the named player is online, has a home in their own
 * current world, and that home is not private.
 */
package me.SysaRio.MyHome.events;

import me.SysaRio.MyHome.MyHome;
import me.SysaRio.MyHome.files.Homes;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class onSignClicked implements Listener{
	
	@EventHandler
	public void signClicked(PlayerInteractEvent event) {
	
		Player p = event.getPlayer();
	    Block clickedBlock = event.getClickedBlock();
	    // Clicks in the air have no block
	    if (clickedBlock == null){
	    	return;
	    }
	    BlockState state = clickedBlock.getState();
		
	    if (state instanceof Sign){
		
			Sign sign = (Sign) state;
			 
			String line1 = sign.getLine(0);
			String line2 = sign.getLine(1);
			String line3 = sign.getLine(2);
			
			// Every online player is compared with line two, ignoring case. If no online name
			// matches, the click does nothing, so signs for offline players are inert.
			for(Player pp: Bukkit.getOnlinePlayers()){
			 
				if (line1.equalsIgnoreCase("MyHome") && line2.equalsIgnoreCase(pp.getName()) && line3.equalsIgnoreCase("Teleport")){
					
					// Homes looks up the owner's current world, so the home used is the one in
					// whatever world the owner stands in now.
					if (!Homes.contains(pp)) {
						
						p.sendMessage(MyHome.mhprefix + "§cThe player §6" + pp.getName() + " §chas no homepoint");
						
					} else if (Homes.getPrivateStS(pp) == false){
						
						// The home Location is built from the owner's location and world, so the
						// clicker can be moved into another world.
						p.teleport(Homes.getHomeS(pp));
						
						p.sendMessage(MyHome.mhprefix + "§aYou were teleported to the home of §6" + pp.getName() + "§a!");
						
					} else {
						
						// Homes saved through save start private, because a missing Private key is
						// written as true.
						p.sendMessage(MyHome.mhprefix + "§cThe homepoint of §6" + pp.getName() + "§c is not public!");
						
					}
					
				}
				
		    }

		}
		
	}

}
