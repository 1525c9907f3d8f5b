package me.SysaRio.MyHome;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Asks the ServerMods files API for the project's files (oldest first) and compares the version
 * of the newest, the part of its name after the last " v", with the plug-in's own. It downloads
 * nothing. The system property myhome.updater.host points the check at another host.
 */
public class Updater {

	public enum UpdateType {
		NO_DOWNLOAD
	}

	public enum UpdateResult {
		UPDATE_AVAILABLE, NO_UPDATE, FAIL
	}

	private final UpdateResult result;

	public Updater(JavaPlugin plugin, int projectId, File file, UpdateType type, boolean announce) {
		String host = System.getProperty("myhome.updater.host", "https://api.curseforge.com");
		UpdateResult checked;
		try {
			URLConnection connection = URI.create(host + "/servermods/files?projectIds=" + projectId).toURL().openConnection();
			// The connect and each read are bounded to 5000 ms, so an unreachable host does not
			// hold up the constructor for long.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				JSONArray files = (JSONArray) JSONValue.parse(in);
				// An empty list is treated like a network failure: it is logged and the result is
				// FAIL.
				if (files.isEmpty()) {
					throw new IOException("no file is listed");
				}
				String name = (String) ((JSONObject) files.get(files.size() - 1)).get("name");
				// The text after the last " v": "MyHome v1.1" gives "1.1". A name without " v"
				// gives the whole name minus its first character.
				String latest = name.substring(name.lastIndexOf(" v") + 2);
				// Any difference from the plug-in's own version, older or newer, gives
				// UPDATE_AVAILABLE.
				checked = latest.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
			}
		} catch (IOException e) {
			plugin.getLogger().warning("The update check failed: " + e);
			checked = UpdateResult.FAIL;
		}
		result = checked;
	}

	public UpdateResult getResult() {
		return result;
	}

}
