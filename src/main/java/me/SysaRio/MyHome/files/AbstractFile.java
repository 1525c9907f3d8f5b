package me.SysaRio.MyHome.files;

import java.io.File;
import java.io.IOException;

import me.SysaRio.MyHome.MyHome;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plug-in's data folder, created when missing. The file and its config are
 * static, since the static methods of Homes that the listeners call read them too.
 */
public abstract class AbstractFile {

	protected MyHome main;
	/**
	 * Static, so constructing any AbstractFile repoints every instance, and the static Homes
	 * methods, at its file.
	 */
	protected static File file;
	protected static YamlConfiguration config;

	public AbstractFile(MyHome main, String FileName) {
		this.main = main;
		file = new File(main.getDataFolder(), FileName);
		try {
			// Leaves an existing file as it is.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

}
