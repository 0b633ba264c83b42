/*
 * Tests ClearLagTimer end to end in the test Server, with a local HTTP server answering its update
 * checks. Each start writes config.yml with updates.url pointed at that server and can also write
 * ClearLag's config holding the removal interval. It then loads ClearLag (or Essentials instead),
 * PlaceholderAPI and the plug-in. Tests type console and player lines and compare the printed
 * text.
 */
package com.ixtaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs ClearLagTimer in the stand-in server, the way the server loads it; updates.url points at a local server. */
class ClearLagTimerTest {
	private static HttpServer updates;
	/**
	 * Static, so the one handler built for all tests serves whatever version the current test
	 * sets.
	 */
	private static String latest = "1.0";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Paths.get("plugins/ClearLagTimer/config.yml");
	private final Path clearLagConfig = Paths.get("plugins/ClearLag/config.yml");
	private Server server;

	@BeforeAll
	static void startUpdateServer() throws Exception {
		// Port 0 lets the system pick a free port, which start reads back.
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			byte[] body = latest.getBytes(StandardCharsets.UTF_8);
			// The length is the exact byte count, so the reply is one line with no newline.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
	}

	@AfterAll
	static void stopUpdateServer() {
		updates.stop(0);
	}

	/** Starts with ClearLag installed when clearLag, its config holding interval when above 0, and the default config.yml edited by replacing each pair of texts. */
	private String start(boolean clearLag, int interval, String... edits) throws Exception {
		Path classes = Paths.get(ClearLagTimer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// replaceAll takes a regex, so url: .* replaces the rest of every line holding "url: ".
		String yml = new String(Files.readAllBytes(classes.resolve("config.yml")), StandardCharsets.UTF_8)
				.replaceAll("url: .*", "url: http://127.0.0.1:" + updates.getAddress().getPort() + "/");
		for (int i = 0; i < edits.length; i += 2) {
			yml = yml.replace(edits[i], edits[i + 1]);
		}
		Files.createDirectories(config.getParent());
		Files.write(config, yml.getBytes(StandardCharsets.UTF_8));
		// Removed so that a start with interval 0 has no ClearLag config at all.
		Files.deleteIfExists(clearLagConfig);
		if (interval > 0) {
			setInterval(interval);
		}
		out.reset();
		server = new Server(new PrintStream(out, true, "UTF-8"));
		// Without clearLag, Essentials is installed instead, so another plug-in is present but
		// ClearLag is not.
		server.load(clearLag ? "ClearLag" : "Essentials");
		server.load("PlaceholderAPI");
		server.load(classes.toString());
		return out.toString("UTF-8");
	}

	private void setInterval(int interval) throws Exception {
		Files.createDirectories(clearLagConfig.getParent());
		// A minimal ClearLag config that holds only auto-removal.autoremoval-interval.
		Files.write(clearLagConfig, ("auto-removal:\n  autoremoval-interval: " + interval + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	void startupNeedsClearLagAndItsConfig() throws Exception {
		String log = start(true, 300);
		assertTrue(log.contains("Detected ClearLag!") && log.contains("Hooked into PlaceholderAPI!") && log.contains("Completed startup."), log);
		// 300 seconds less the 5 waited leaves 295, shown as 4 Minutes, and 55 Seconds.
		assertEquals("§eNext ClearLag removal in §c4 Minutes, and 55 Seconds§e.\n", run("wait 5", "clearlag"));
		assertEquals("295 4 Minutes, and 55 Seconds\n", run("papi Bob %clearlagtimer_seconds% %clearlagtimer_formatted%"));

		log = start(false, 300);
		// Without ClearLag the plug-in shuts itself down and stays disabled.
		assertTrue(log.contains("Could not detect ClearLag!") && log.contains("Shutting down!") && !log.contains("Completed startup."), log);
		assertFalse(server.getPluginManager().isPluginEnabled("ClearLagTimer"));

		log = start(true, 0);
		assertFalse(log.contains("Completed startup."), log);
		// Nothing is printed, because the test server skips the executors of a disabled plug-in.
		assertEquals("", run("wait 2", "clearlag"));
	}

	@Test
	void countdownCommandAnswersAsNumberOrTextWithPermissionOnly() throws Exception {
		start(true, 300, "formatted: true", "formatted: false");
		// Unformatted, the console gets the bare count, and Bob lacks the permission.
		assertEquals("§eNext ClearLag removal in §c295§e.\n[Bob] §cYou don't have permission to do that!\n", run("wait 5", "clearlag", "join Bob", "chat Bob /clearlag"));
	}

	@Test
	void countdownPlaysSoundsAndStartsAgainFromTheInterval() throws Exception {
		// Interval 3, with sounds only at 1 second and plain numbers. After 4 seconds the count
		// ran 3, 2, 1, 0, started again from 3 and has since dropped to 2.
		start(true, 3, "[\"60\", \"30\", \"10\", \"5\", \"4\", \"3\", \"2\", \"1\"]", "[\"1\"]", "formatted: true", "formatted: false");
		assertEquals("[Bob sound] BLOCK_NOTE_BLOCK_PLING 1.0 1.0\n[Bob sound] ENTITY_PLAYER_LEVELUP 1.0 1.0\n§eNext ClearLag removal in §c2§e.\n",
				run("join Bob", "wait 4", "clearlag"));
	}

	@Test
	void reloadFollowsEditsAndOtherWordsGetWrongCommand() throws Exception {
		start(true, 3);
		// The reload does not reset the running count. The old 3 seconds run out first, and one
		// second into the new interval of 10 leaves 9.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("formatted: true", "formatted: false").getBytes(StandardCharsets.UTF_8));
		setInterval(10);
		String log = run("clearlag reload", "wait 4", "clearlag");
		assertTrue(log.startsWith("§aReloaded the configuration (took ") && log.endsWith("§eNext ClearLag removal in §c9§e.\n"), log);
		String wrong = "§cUse /clearlag, /clearlag reload or /clearlag version.\n";
		// A single unknown word or more than one argument gets the usage line. So does Bob's
		// reload, since he lacks the permission.
		assertEquals(wrong + wrong + "[Bob] " + wrong, run("clearlag x", "clearlag a b", "join Bob", "chat Bob /clearlag reload"));
	}

	@Test
	void versionAndJoinNoticeTellOfANewerVersion() throws Exception {
		latest = "1.0";
		start(true, 300);
		// The wait gives the scheduled update check its turn before the version is asked for.
		assertEquals("§eClearLagTimer: §7No updates available! You are running §a1.0§7!\n", run("wait 1", "clearlag version"));

		latest = "9.9";
		start(true, 300);
		String log = run("wait 1", "clearlag version", "join Al op", "join Bob");
		assertTrue(log.contains("latest is §69.9§7!\n§eDownload: §6https://www.spigotmc.org/resources/64282/"), log);
		// Only operator Al gets the join notice; Bob joins after him and gets none, so the log
		// ends with Al's line.
		assertTrue(log.endsWith("[Al] §c[WARNING] §fYou are running §7ClearLagTimer 1.0§f! Latest is: §a9.9§f! Download: §6https://www.spigotmc.org/resources/64282/\n"), log);

		// With notifications off, even an operator gets no join notice.
		start(true, 300, "notifications: true", "notifications: false");
		assertEquals("", run("wait 1", "join Al op"));
	}

	@Test
	void stopSavesTheConfig() throws Exception {
		start(true, 300);
		// Deleting config.yml before stop shows that stopping writes configC back out, default
		// values included.
		Files.delete(config);
		run("stop");
		assertTrue(new String(Files.readAllBytes(config), StandardCharsets.UTF_8).contains("formatted: true"));
	}
}
