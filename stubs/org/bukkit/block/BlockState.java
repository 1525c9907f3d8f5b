// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit.block;

public interface BlockState {
}
