/*
 * Drives the plug-in end to end by feeding console lines to StandInServer and checking what it
 * prints. A local HTTP server answers the update check with whatever JSON the files field holds,
 * and the system property set in serveUpdateCheck points Updater at it. Before each test the
 * server folder is deleted and files reset, so every test starts with no home file and no newer
 * version. Each run call builds a new server on the same folder, so a second run within a test
 * reads what the first one saved.
 */
package me.SysaRio.MyHome;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** Drives the plug-in through the stand-in server's console, as the README starts it. */
class MyHomeTest {

	private static final File ROOT = new File("target/server");
	/**
	 * Every message from the plug-in starts with this prefix, so expected player lines are built
	 * as name + ": " + P + text.
	 */
	private static final String P = MyHome.mhprefix;
	private static HttpServer updates;
	/**
	 * Read on every request, so reassigning it between runs changes what the next update check
	 * sees.
	 */
	private static String files;

	@BeforeAll
	static void serveUpdateCheck() throws Exception {
		updates = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		updates.createContext("/servermods/files", exchange -> {
			byte[] body = files.getBytes(UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		// This has to be set before any Updater is built, because Updater reads the property in
		// its constructor.
		System.setProperty("myhome.updater.host", "http://localhost:" + updates.getAddress().getPort());
	}

	@AfterAll
	static void stopUpdateCheck() {
		updates.stop(0);
	}

	@BeforeEach
	void freshServer() throws Exception {
		if (ROOT.exists()) {
			try (var paths = Files.walk(ROOT.toPath())) {
				// Reverse order deletes the files inside a folder before the folder itself, since
				// File.delete fails on a non-empty directory.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Updater compares the text after the last " v" of the last entry, "1.0", with the
		// plug-in's version, so this list means no update.
		files = "[{\"name\":\"MyHome v0.9\"},{\"name\":\"MyHome v1.0\"}]";
	}

	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Without a "stop" line the input simply ends, and run disables the plug-in at the end of
		// input as well.
		new StandInServer(ROOT, new PrintStream(bytes, true, UTF_8)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return bytes.toString(UTF_8);
	}

	private static void assertHas(String out, String... expected) {
		for (String line : expected) {
			// The line separator makes the printed line end exactly where the expected text ends,
			// so a longer message does not match.
			assertTrue(out.contains(line + System.lineSeparator()), () -> "no line '" + line + "' in:\n" + out);
		}
	}

	@Test
	void startMakesTheHomeFileAndHomesOutlastARestart() throws Exception {
		String out = run("join alice", "alice at 3.5 70 -4.2", "alice /sethome", "stop");
		assertHas(out, "[MyHome] You've got the latest version (v1.0)!", "[MyHome] The plugin was enabled!",
				"alice: " + P + "§aYour homepoint was set.", "[MyHome] The plugin was disabled!");
		assertTrue(new File(ROOT, "plugins/MyHome/homepoints.yml").isFile());
		// A new server on the same folder can only find the home on disk. The expected position is
		// the floored block position: floor(3.5) is 3 and floor(-4.2) is -5.
		assertHas(run("join alice", "alice /myhome"), "alice teleported to world 3.0 70.0 -5.0");
	}

	@Test
	void updateCheckTellsOperatorsOfANewerFile() throws Exception {
		// The newest entry is v1.1, which differs from 1.0, so the check reports an update.
		files = "[{\"name\":\"MyHome v1.0\"},{\"name\":\"MyHome v1.1\"}]";
		String out = run("join op op", "join bob", "op /home checkforupdate", "bob /home checkforupdate");
		assertHas(out, "[MyHome] An update is available at: http://dev.bukkit.org/projects/my-home/files",
				"op: " + P + "§aAn update is available at:", "op: " + P + "§aAn update is available at:§6 http://dev.bukkit.org/projects/my-home/files",
				"bob: " + P + "§cYou don't have the permission to performthis command!");
		assertFalse(out.contains("bob: " + P + "§aAn update"), out);

		files = "[{\"name\":\"MyHome v1.0\"}]";
		// When the only entry matches the plug-in's version, an operator who joins is told
		// nothing.
		assertFalse(run("join op op").contains("op: "), "no notice without a newer file");

		// An empty list makes Updater throw "no file is listed" and return FAIL, and the operator
		// still gets the latest-version reply.
		files = "[]";
		out = run("join op op", "op /home checkforupdate");
		assertHas(out, "[MyHome] The update check failed: java.io.IOException: no file is listed",
				"op: " + P + "§aYou've got the latest version (§6v1.0§a)!");
	}

	@Test
	void helpIsFullForOperatorsShortForPlayersAndNoneForTheConsole() throws Exception {
		String out = run("join op op", "join bob", "op /helphomes", "bob /helphomes", "console /helphomes");
		assertHas(out, "op: " + P + "§6/§ca§6home <playername> §a- Teleports you to the", "bob: " + P + "§6/sethome §a- Sets your homepoint at your position.",
				"console: " + P + "§cOnly a player can use this command!");
		// Players get the short help, so the /ahome line must be missing for bob.
		assertFalse(out.contains("bob: " + P + "§6/§ca§6home"), out);
	}

	@Test
	void sethomeWithAPlayerNameIsForOperators() throws Exception {
		// Bob is refused a name argument, while op sets bob's home at op's own position 7 70 7; op
		// still has no home of his own.
		String out = run("join op op", "join bob", "bob at 5 66 5", "bob /sethome bob",
				"op at 7 70 7", "op /sethome bob", "bob /myhome", "op /myhome");
		assertHas(out, "bob: " + P + "§cYou've written too many arguments!", "op: " + P + "§aThe homepoint of §6bob §awas set.",
				"bob teleported to world 7.0 70.0 7.0", "op: " + P + "§cYou don't have a homepoint");
	}

	@Test
	void sethomeKeepsThePlayersOwnStates() throws Exception {
		// Alice runs /sethome again after going public, and bob can then visit her, so setting the
		// home again leaves her public state as it was.
		String out = run("join alice", "join bob", "alice /sethome", "alice /myhome public", "bob /sethome", "alice /home bob",
				"bob /myhome private", "alice /sethome", "bob /home alice");
		assertHas(out, "alice: " + P + "§cThe homepoint of §6bob§c is not public", "bob: " + P + "§aYou were teleported to the homepoint of §6alice");
	}

	@Test
	void myhomeTeleportsAndSwitchesStates() throws Exception {
		// Each state is switched twice to check both the change message and the
		// already-in-that-state message.
		String out = run("join alice", "alice /myhome", "alice at 1 2 3", "alice /sethome", "alice at 7 7 7", "alice /myhome",
				"alice /myhome public", "alice /myhome public", "alice /myhome private", "alice /myhome private", "alice /myhome spawn", "alice /myhome spawn",
				"alice /myhome away");
		assertHas(out, "alice: " + P + "§cYou don't have a homepoint", "alice teleported to world 1.0 2.0 3.0",
				"alice: " + P + "§aYou were teleported to your home point.", "alice: " + P + "§aYour homepinot is now private", "alice: " + P + "§cYour homepoint is already private",
				"alice: " + P + "§aYour homepinot is now public", "alice: " + P + "§cYour homepoint is already public",
				"alice: " + P + "§aYour homepoint is now your spawnpoint", "alice: " + P + "§aYour homepoint is no longer your spawnpoint",
				"alice: " + P + "§cYou've written too many arguments!");
	}

	@Test
	void myhomeInAWorldWithoutAHomepointSaysSo() throws Exception {
		// The home was set in world, so once alice is in world_nether, /myhome finds none and she
		// is not moved.
		String out = run("join alice", "alice /sethome", "alice at 1 2 3 world_nether", "alice /myhome private", "alice /myhome");
		assertHas(out, "alice: " + P + "§cYou don't have a homepoint");
		assertFalse(out.contains("alice teleported"), out);
	}

	@Test
	void homeVisitsOnlyPublicHomes() throws Exception {
		// Bob's visit is refused while alice's home is private and works once she makes it public.
		String out = run("join alice", "join bob", "alice at 4 5 6", "alice /sethome", "bob /home", "bob /home alice",
				"alice /myhome public", "bob /home alice", "alice /home bob");
		assertHas(out, "bob: " + P + "§cYou've written too less arguments.", "bob: " + P + "§cThe homepoint of §6alice§c is not public",
				"bob teleported to world 4.0 5.0 6.0", "bob: " + P + "§aYou were teleported to the homepoint of §6alice",
				"alice: " + P + "§cThe player §6bob §chas no homepoint");
		assertFalse(out.contains("alice teleported") || out.contains("§6alice §chas no homepoint"), out);
	}

	@Test
	void ahomeVisitsAndSwitchesAnyHome() throws Exception {
		// Bob moves to 0 0 0 after setting his home at 8 8 8, so a teleport to 8 8 8 shows the
		// stored home is used, also on his respawn.
		String out = run("join op op", "join bob", "bob at 8 8 8", "bob /sethome", "bob at 0 0 0", "op /ahome",
				"op /ahome bob", "op /ahome public bob", "op /ahome private bob", "op /ahome spawn bob", "bob respawn", "op /ahome op");
		assertHas(out, "op: " + P + "§cYou've written too less arguments.", "op teleported to world 8.0 8.0 8.0",
				"op: " + P + "§aThe home of §6bob §ais now public!", "op: " + P + "§aThe home of §6bob §ais now private!",
				"op: " + P + "§aThe homepoint of §6bob§a is now his / her spawn.", "bob teleported to world 8.0 8.0 8.0",
				"op: " + P + "§cThe player §6op §chas no homepoint");
		assertFalse(out.contains("op teleported to world 0.0") || out.contains("§6bob §chas no homepoint"), out);
	}

	@Test
	void signTeleportsToPublicHomesOnly() throws Exception {
		// The sign lines are "MyHome", a player name and an action. A click in the air and a
		// "Visit" sign must not teleport.
		String out = run("join alice", "join bob", "alice at 2 3 4", "alice /sethome", "bob sign MyHome alice Teleport",
				"alice /myhome public", "bob click", "bob sign MyHome alice Visit", "bob sign MyHome alice Teleport", "alice sign MyHome bob Teleport");
		assertHas(out, "bob: " + P + "§cThe homepoint of §6alice§c is not public!", "bob teleported to world 2.0 3.0 4.0",
				"bob: " + P + "§aYou were teleported to the home of §6alice§a!", "alice: " + P + "§cThe player §6bob §chas no homepoint");
		assertFalse(out.contains("alice teleported"), out);
		// The first and last match are at the same index only if bob teleported exactly once.
		assertTrue(out.indexOf("bob teleported") == out.lastIndexOf("bob teleported"), out);
	}

	@Test
	void respawnReadsTheRespawningPlayersOwnRecord() throws Exception {
		// Bob turns on spawn without a home, so he respawns at the world spawn 0 64 0.
		String out = run("join alice", "join bob", "alice at 6 6 6", "alice /sethome", "alice /myhome spawn",
				"bob at 9 9 9", "bob /myhome spawn", "bob respawn", "alice respawn");
		assertHas(out, "bob teleported to world 0.0 64.0 0.0", "alice teleported to world 6.0 6.0 6.0");
		// A new run still sends alice home, so her spawn setting was saved.
		assertHas(run("join alice", "alice respawn"), "alice teleported to world 6.0 6.0 6.0");
	}
}
