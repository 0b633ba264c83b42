/*
 * Drives the UltimateAutoRestart plug-in end to end in the test Server. Each test writes or
 * removes config.yml, starts a fresh server, feeds it input lines and checks the text it prints.
 * Every server writes into one buffer, which start clears and run reads from a mark, so each call
 * returns only its own output. The tests cover startup with and without PlaceholderAPI, interval
 * announcements and the restart, the startup delay, the daily restart, the autorestart command and
 * onDisable.
 */
package com.ixtaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Runs UltimateAutoRestart in the stand-in server, the way the server loads it. */
class UltimateAutoRestartTest {
	/**
	 * Shared by every server a test starts. start resets it, and run measures from its current
	 * end.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * A relative path, so it resolves against the working directory the tests run in.
	 */
	private final Path config = Paths.get("plugins/UltimateAutoRestart/config.yml");
	private Server server;

	/** Starts with the default config.yml, edited by replacing each pair of texts; with no edits the file is left to the plug-in. */
	private String start(boolean papi, String... edits) throws Exception {
		// The compiled classes folder, which holds the bundled config.yml and is loaded as the
		// plug-in itself.
		Path classes = Paths.get(UltimateAutoRestart.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Deleting first means that, with no edits, the plug-in writes its own default file.
		Files.deleteIfExists(config);
		if (edits.length > 0) {
			String yml = new String(Files.readAllBytes(classes.resolve("config.yml")), StandardCharsets.UTF_8);
			// Edits come in pairs, old text then new, so an odd count throws
			// ArrayIndexOutOfBoundsException. replace changes every occurrence, so "title: true"
			// turns off each title setting at once.
			for (int i = 0; i < edits.length; i += 2) {
				yml = yml.replace(edits[i], edits[i + 1]);
			}
			Files.createDirectories(config.getParent());
			Files.write(config, yml.getBytes(StandardCharsets.UTF_8));
		}
		// Cleared before the server starts, so the return value holds only the startup log.
		out.reset();
		server = new Server(new PrintStream(out, true, "UTF-8"));
		if (papi) {
			server.load("PlaceholderAPI");
		}
		server.load(classes.toString());
		return out.toString("UTF-8");
	}

	private String run(String... lines) throws Exception {
		String before = out.toString("UTF-8");
		for (String line : lines) {
			server.run(line);
		}
		// Cuts off what the buffer held before, leaving only what these lines printed.
		return out.toString("UTF-8").substring(before.length());
	}

	@Test
	void startupWritesConfigAndHooksPlaceholderApiWhenInstalled() throws Exception {
		String log = start(true);
		assertTrue(Files.exists(config));
		assertTrue(log.contains("Hooked into PlaceholderAPI!") && log.contains("Completed startup."), log);
		// 3600 is the default interval in seconds, formatted as 1 Hour; no time has passed yet, so
		// nothing has been counted off.
		assertEquals("3600 1 Hour", run("papi Bob %autorestart_seconds% %autorestart_formatted%").trim());

		// A second start without PlaceholderAPI, where the plug-in should warn instead of hooking
		// in.
		log = start(false);
		assertTrue(log.contains("Could not detect PlaceholderAPI!") && log.contains("You will not be able to use placeholders!"), log);
	}

	@Test
	void intervalAnnouncesThroughChosenChannelsThenRunsRestartCommandsAndStops() throws Exception {
		// Sets an interval of 3 and turns titles off everywhere. It also swaps the save-all
		// restart command for autorestart, so the restart's own output shows in the log.
		start(false, "autoRebootInterval: 3600", "autoRebootInterval: 3", "title: true", "title: false", "save-all", "autorestart");
		String log = run("join Bob", "wait 1");
		// After one second secondsLeft is 2; each player gets chat and then action bar before the
		// console copy prints.
		assertTrue(log.contains("[Bob] §eThe server restarts in §c2 Seconds§e!\n[Bob actionbar] §eThe server restarts in §c2 Seconds§e!\n§eThe server restarts in §c2 Seconds§e!\n"), log);
		assertFalse(log.contains("title]"), log);
		log = run("wait 2");
		// At zero the restart commands run before the shutdown, and running is already false, so
		// the swapped-in autorestart reports that nothing is scheduled.
		assertTrue(log.contains("1 Second§e!") && log.endsWith("§e[§aUltimateAutoRestart§e] §cNo restart is scheduled.\n"), log);
		// run returns false once Bukkit.shutdown has stopped the server.
		assertFalse(server.run("wait 1"), "the server has shut down");

		// Interval 2 with console and chat turned off, so only the title and action bar reach Bob,
		// showing 1 second after one tick.
		start(false, "autoRebootInterval: 3600", "autoRebootInterval: 2", "console: true", "console: false", "chat: true", "chat: false");
		log = run("join Bob", "wait 1");
		assertEquals("[Bob title] §eThe server restarts in §c1 Second§e!\n[Bob actionbar] §eThe server restarts in §c1 Second§e!\n", log);
	}

	@Test
	void startupDelayHoldsTheCountdownBack() throws Exception {
		// With a 2-second startup delay the countdown has not begun after 1 second; after the
		// second one, the delay message is printed and the full hour remains.
		start(false, "autoRebootStartupDelay: 0", "autoRebootStartupDelay: 2");
		assertTrue(run("autorestart", "wait 1").contains("No restart is scheduled."));
		assertTrue(run("wait 1", "autorestart").contains("Delayed autoreboot by 2 seconds.\n§eThe next restart is in §c1 Hour§e.\n"));
	}

	@Test
	void dailyRestartCountsDownToTheSetTimeUnlessAutoRebootIsOnToo() throws Exception {
		LocalDateTime at = LocalDateTime.now().plusMinutes(3);
		LocalDateTime passed = LocalDateTime.now().minusMinutes(3);
		String time = at.getHour() + ";" + at.getMinute();
		// Skipped when now plus or minus 3 minutes crosses midnight, since the cases need one time
		// ahead of now and one behind it on the same day.
		if (at.getDayOfYear() != passed.getDayOfYear()) {
			return; // times on both sides of now, today, are needed
		}
		// Turns the daily restart on and the interval restart off, with the time set 3 minutes
		// ahead in hour;minute form. The bounds of 60 to 180 seconds allow for the dropped seconds
		// of the minute.
		start(true, "autoReboot: true", "autoReboot: false", "specificDailyReboot: false", "specificDailyReboot: true", "4;30", time);
		int seconds = Integer.parseInt(run("papi Bob %autorestart_seconds%").trim());
		assertTrue(seconds > 60 && seconds <= 180, "seconds left: " + seconds);

		// A time 3 minutes in the past means tomorrow, so about 86400 minus 180 seconds remain,
		// with the same slack.
		start(true, "autoReboot: true", "autoReboot: false", "specificDailyReboot: false", "specificDailyReboot: true", "4;30", passed.getHour() + ";" + passed.getMinute());
		seconds = Integer.parseInt(run("papi Bob %autorestart_seconds%").trim());
		assertTrue(seconds > 86400 - 240 && seconds <= 86400 - 120, "seconds left: " + seconds);

		// With both restart kinds on, the config is reported as faulty and no countdown starts.
		String log = start(true, "specificDailyReboot: false", "specificDailyReboot: true", "4;30", time);
		assertTrue(log.contains("Your configuration is faulty"), log);
		assertTrue(run("autorestart").contains("No restart is scheduled."));
	}

	@Test
	void autorestartCommandTellsTimeLeftToConsoleAndPlayer() throws Exception {
		// The two-line text matches only the requestedInterval block, turning its title on while
		// its chat stays on.
		start(false, "requestedInterval:\n    chat: true\n    title: false", "requestedInterval:\n    chat: true\n    title: true");
		// The console gets the chat line only, since titles go only to players; Bob gets both chat
		// and title.
		assertEquals("§eThe next restart is in §c1 Hour§e.\n[Bob] §eThe next restart is in §c1 Hour§e.\n[Bob title] §eThe next restart is in §c1 Hour§e.\n",
				run("autorestart", "join Bob", "chat Bob /autorestart"));

		// With interval restarts off and the daily restart off by default, no countdown runs.
		start(false, "autoReboot: true", "autoReboot: false");
		assertEquals("[Bob] §e[§aUltimateAutoRestart§e] §cNo restart is scheduled.\n", run("join Bob", "chat Bob /autorestart"));
	}

	@Test
	void onDisableCancelsTheCountdown() throws Exception {
		start(true, "autoRebootInterval: 3600", "autoRebootInterval: 2");
		((UltimateAutoRestart) server.getPluginManager().getPlugin("UltimateAutoRestart")).onDisable();
		// Three seconds pass with nothing printed, where an interval of 2 would otherwise have
		// announced and restarted.
		assertEquals("", run("wait 3"));
	}
}
