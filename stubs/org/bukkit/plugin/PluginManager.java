// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	void registerEvents(Listener listener, Plugin plugin);
}
