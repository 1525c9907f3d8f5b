package me.SysaRio.main.files;

import java.io.File;
import java.io.IOException;

import me.SysaRio.main.MyHome;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plug-in's data folder, created when missing.
 */
public abstract class AbstractFile {

	protected File file;
	protected YamlConfiguration config;

	public AbstractFile(MyHome main, String FileName) {
		file = new File(main.getDataFolder(), FileName);
		try {
			// Leaves an existing file as it is; if creating fails, loading still goes on.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

}
