// Stand-in for the Bukkit server (not served here): only what MyHome and this stand-in call.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
