/*
 * Tests that drive the UReport plug-in through a scripted Server: start writes a data.yml for
 * players P1 to Pn, loads the compiled plug-in from target/classes and joins those players. run
 * then types lines and returns the printed transcript, and openReport chains the clicks down to
 * one report. Each test checks that transcript, or the data file left in the per-test folder.
 * start must come before run, and restarts replace the server field while keeping the same folder
 * and data.
 */
package me.zalsavik.ureport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import me.zalsavik.ureport.core.UReport;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives the plug-in on the stand-in server as its console main does: load the plug-in, join
 * players, type commands and click.
 */
class UReportTest {
	/**
	 * These version strings go to the Server constructor: V13 and V14 parameterize the shared
	 * tests, while V11 is used only by the two tests at the end.
	 */
	private static final String V13 = "1.13.2-R0.1-SNAPSHOT";
	private static final String V14 = "1.14.4-R0.1-SNAPSHOT";
	private static final String V11 = "1.11.2-R0.1-SNAPSHOT";
	/**
	 * The reply expected for each click the player lacks the slot's permission for.
	 */
	private static final String NOPERM = "§cYou do not have permission to do that!";

	/**
	 * JUnit gives each test a fresh empty folder, so plugins/UReport lives under it and outlasts
	 * server.stop within one test.
	 */
	@TempDir
	File folder;
	/**
	 * Replaced on every start or restart, and run uses whichever server is current.
	 */
	private Server server;

	/**
	 * Starts a server of that version with the plug-in, after writing a data.yml in which P1 to
	 * Pn have the given number of reports each (none written when reports is 0); P1 to Pn join.
	 */
	private void start(String version, int players, int reports) throws Exception {
		// For start(v, 1, 2) this gives a reportedUsers list with P1's UUID, then a P1 section
		// holding Name P1, Reports 2 and the entries '1' and '2'.
		StringBuilder data = new StringBuilder("reportedUsers:\n");
		for (int i = 1; i <= players; i++) {
			// The list entries are the same UUID strings used as section keys below.
			data.append("- ").append(uuid("P" + i)).append('\n');
		}
		for (int i = 1; i <= players; i++) {
			// Reports is written equal to the number of entries that follow, so count and entries
			// agree at start.
			data.append(uuid("P" + i)).append(":\n  Name: P").append(i).append("\n  Reports: ").append(reports).append('\n');
			for (int r = 1; r <= reports; r++) {
				// Keys are quoted so YAML reads them as strings; the minute is "0" plus r, so r up
				// to 9 gives 10:01 to 10:09. Location uses the '==' type key that
				// YamlConfiguration reads back as a Location.
				data.append("  '").append(r).append("':\n    Reporter: Alex\n    Reason: Reason ").append(r)
						.append("\n    Date: 2026-12-01 10:0").append(r).append("\n    Location: {'==': org.bukkit.Location, "
								+ "world: world, x: 10.5, y: 64.0, z: -3.5, yaw: 0.0, pitch: 0.0}\n");
			}
		}
		// With reports at 0 nothing is written: a fresh folder lets the plug-in create its own
		// data.yml, and a restart keeps whatever the earlier server saved.
		if (reports > 0) {
			new File(folder, "plugins/UReport").mkdirs();
			Files.write(dataFile().toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		}
		// The plug-in is loaded from target/classes, so the main classes must be compiled before
		// these tests run.
		server = new Server(version, folder);
		server.load(new File("target/classes"));
		for (int i = 1; i <= players; i++) {
			// Players join only after the plug-in is loaded.
			server.line("join P" + i);
		}
	}

	/**
	 * Name-based (MD5, version 3) UUID of "OfflinePlayer:" plus the name, the form Bukkit uses for
	 * offline players; heads are expected to show it as lore.
	 */
	private static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private File dataFile() {
		return new File(folder, "plugins/UReport/data.yml");
	}

	/** Types the lines and gives back what the server printed for them. */
	private String run(String... lines) {
		// Clearing first keeps joins and earlier views out of the result, which the exact
		// assertEquals checks rely on.
		server.printed.clear();
		for (String line : lines) {
			server.line(line);
		}
		// Joining with newlines is why slot lines are matched as "\n  " plus the slot number.
		return String.join("\n", server.printed);
	}

	/** The player opens the main view, clicks P1's head and then report n, which is in slot n. */
	private String openReport(String player, int report) {
		// Slot 0 is P1's head because P1 is first in reportedUsers; in the report list the head
		// also takes slot 0, so report n sits in slot n.
		return run(player + " /reportadmin", player + " click 0", player + " click " + report);
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void startWritesTheFilesAndRegistersTheViewsOfTheVersion(String version) throws Exception {
		// With no players and no reports, only the files the plug-in creates itself are checked.
		start(version, 0, 0);
		assertTrue(new File(folder, "plugins/UReport/config.yml").exists());
		assertEquals("reportedUsers: []", new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8).trim());
		String suffix = version.equals(V13) ? "_1_13_R1" : "_1_14_R1";
		UReport plugin = JavaPlugin.getPlugin(UReport.class);
		assertTrue(plugin.pGUI.getClass().getName().endsWith(suffix));
		assertTrue(plugin.rGUI.getClass().getName().endsWith(suffix));
		// Words after the joining name are the permissions the player gets.
		String out = run("join Admin ureport.admin", "Admin /reportadmin");
		assertTrue(out.contains("Admin opens \"§9Report GUI §7Page:1\" (36 slots)"));
		// If the command were not handled, Bukkit would send its usage text, here the command
		// name.
		assertFalse(out.contains("Admin gets message: /reportadmin"));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void reportAdminShowsTheReportedPlayersOnlyToAdmins(String version) throws Exception {
		start(version, 2, 1);
		String out = run("join Admin ureport.admin", "join Guest", "Admin /reportadmin");
		// In the 36-slot view, heads fill slots 0 to 26 and slots 27 to 35 hold the controls.
		assertTrue(out.contains("\n  0: PLAYER_HEAD x1 \"§6P1\" [Number of Reports: §61, Click to see the reports!]"));
		assertTrue(out.contains("\n  1: PLAYER_HEAD x1 \"§6P2\""));
		assertTrue(out.contains("\n  27: GRAY_STAINED_GLASS_PANE x1 \" \""));
		assertTrue(out.contains("\n  32: RED_STAINED_GLASS_PANE x2 \"§cNext Page >\""));
		// Neither Guest, who lacks ureport.admin, nor the console line with no player name opens a
		// view.
		assertFalse(run("Guest /reportadmin", "/reportadmin").contains("opens"));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void pagesHold27HeadsAndTurnBothWays(String version) throws Exception {
		// With 28 players, 27 heads fill page 1 and P28 spills onto page 2.
		start(version, 28, 1);
		String page1 = run("join Admin ureport.admin", "Admin /reportadmin");
		assertTrue(page1.contains("\n  26: PLAYER_HEAD x1 \"§6P27\""));
		assertFalse(page1.contains("P28"));
		String page2 = run("Admin click 32");
		assertTrue(page2.contains("Admin opens \"§9Report GUI §7Page:2\""));
		assertTrue(page2.contains("\n  0: PLAYER_HEAD x1 \"§6P28\""));
		assertTrue(page2.contains("\n  30: PURPLE_STAINED_GLASS_PANE x1 \"§5< Previous Page\""));
		// Exact equality shows the click on the last page only prints this message.
		assertEquals("Admin gets message: §9This is the last page!", run("Admin click 32"));
		assertTrue(run("Admin click 30").contains("Admin opens \"§9Report GUI §7Page:1\""));
		// Page 2 holds one head, so slot 5 is empty and the click closes the view.
		assertTrue(run("Admin click 32", "Admin click 5").endsWith("Admin closes \"§9Report GUI §7Page:2\""));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void aHeadOpensThatPlayersReports(String version) throws Exception {
		start(version, 1, 2);
		String out = run("join Admin ureport.admin", "Admin /reportadmin", "Admin click 0");
		assertTrue(out.contains("Admin opens \"§aP1§9 reports!\" (9 slots)\n  0: PLAYER_HEAD x1 \"§6P1\" [" + uuid("P1") + "]"));
		assertTrue(out.contains("\n  1: PAPER x1 \"§5Report #1\" [Reporter: Alex, Reason: Reason 1, 2026-12-01 10:01]"));
		assertTrue(out.contains("\n  2: PAPER x1 \"§5Report #2\" [Reporter: Alex, Reason: Reason 2, 2026-12-01 10:02]"));
		// The restart keeps the folder and writes no new data, so P1's head must come from what
		// the first server saved.
		server.stop();
		server = new Server(version, folder);
		server.load(new File("target/classes"));
		out = run("join Admin ureport.admin", "Admin /reportadmin", "Admin click 0");
		assertTrue(out.contains("Admin opens \"§aP1§9 reports!\" (9 slots)\n  0: PLAYER_HEAD x1 \"§6P1\" [" + uuid("P1") + "]"));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void aReportOpensItsView(String version) throws Exception {
		start(version, 1, 2);
		run("join Admin ureport.admin");
		String out = openReport("Admin", 2);
		assertTrue(out.contains("Admin opens \"§5Report #2\" (9 slots)\n  0: PLAYER_HEAD x1 \"§6P1\" [" + uuid("P1") + "]"
				+ "\n  1: COMPASS x1 \"§6Location\" [Click to teleport!]\n  2: CLOCK x1 \"§eDate\" [2026-12-01 10:02]"
				+ "\n  3: IRON_SWORD x1 \"§cKick\" [§7Kick the reported player.]\n  4: DIAMOND_SWORD x1 \"§4Ban\""));
		assertTrue(out.contains("\n  7: EMERALD x1 \"§aPardon\" [§7Unban the reported player.]\n  8: BARRIER x1 \"§4Delete\""));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void locationTeleportsToWhereTheReportWasMade(String version) throws Exception {
		start(version, 1, 1);
		run("join Admin ureport.admin ureport.teleport");
		openReport("Admin", 1);
		// The teleport lands on the Location stored in the report and needs ureport.teleport.
		assertTrue(run("Admin click 1").endsWith("Admin is teleported to world 10.5 64.0 -3.5\nAdmin gets message: §6You have been teleported!"));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void deleteLowersTheCountAndTheLastOneRemovesThePlayerAfterARestart(String version) throws Exception {
		start(version, 2, 2);
		run("join Admin ureport.admin ureport.delete");
		openReport("Admin", 1);
		// P1 drops from 2 reports to 1; start with 0 reports below keeps this saved file.
		assertTrue(run("Admin click 8").contains("Admin gets message: §cThat report has been deleted!"));
		server.stop();
		start(version, 2, 0);
		run("join Admin ureport.admin ureport.delete");
		assertTrue(run("Admin /reportadmin").contains("\n  0: PLAYER_HEAD x1 \"§6P1\" [Number of Reports: §61,"));
		// The surviving entry keeps key 2, so it shows as Report #2 in slot 2, which the next
		// click opens and deletes.
		assertFalse(run("Admin click 0").contains("Report #1"));
		run("Admin click 2", "Admin click 8");
		assertTrue(run("Admin /reportadmin").contains("\n  0: PLAYER_HEAD x1 \"§6P2\" [Number of Reports: §62,"));
		// After P1's last report goes, only P2 remains in the list.
		assertEquals(1, YamlConfiguration.loadConfiguration(dataFile()).getStringList("reportedUsers").size());
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void aSlotRunsEachOfItsCommandsAsTheConsoleWithTheNamesPutIn(String version) throws Exception {
		start(version, 1, 1);
		run("join Admin ureport.admin ureport.kick");
		openReport("Admin", 1);
		// The kick slot runs its configured commands as the console, with the reported and
		// clicking names put in.
		assertTrue(run("Admin click 3").endsWith("console runs: kick P1 You were kicked after a report\nconsole runs: say P1 was kicked by Admin"));
	}

	@ParameterizedTest
	@ValueSource(strings = { V13, V14 })
	void clicksWithoutPermissionGetNopermAndChangeNothing(String version) throws Exception {
		start(version, 1, 1);
		run("join Mod ureport.admin");
		// The snapshot lets the final equality prove that refused clicks rewrote nothing.
		byte[] before = Files.readAllBytes(dataFile().toPath());
		openReport("Mod", 1);
		// Teleport, kick and delete are each refused, since Mod holds only ureport.admin.
		assertEquals("Mod gets message: " + NOPERM + "\nMod gets message: " + NOPERM + "\nMod gets message: " + NOPERM,
				run("Mod click 1", "Mod click 3", "Mod click 8"));
		assertEquals(new String(before, StandardCharsets.UTF_8), new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
	}

	@Test
	void theReportViewOn1_11BuildsItsSlotsThroughTheItemRegistry() throws Exception {
		start(V11, 1, 1);
		run("join Admin ureport.admin");
		String out = openReport("Admin", 1);
		// On 1.11 the head is SKULL_ITEM with data value 3 and the date item is WATCH instead of
		// CLOCK.
		assertTrue(out.contains("Admin opens \"§5Report #1\" (9 slots)\n  0: SKULL_ITEM:3 x1 \"§6P1\" [" + uuid("P1") + "]"));
		assertTrue(out.contains("\n  2: WATCH x1 \"§eDate\" [2026-12-01 10:01]\n  3: IRON_SWORD x1 \"§cKick\" [§7Kick the reported player.]"
				+ "\n  4: DIAMOND_SWORD x1 \"§4Ban\" [§7Ban the reported player.]\n  5: BOOK x1 \"§eWarn\" [§7Warn the reported player.]"
				+ "\n  6: ENDER_PEARL x1 \"§bGo to player\" [§7Teleport to the reported player.]"
				+ "\n  7: EMERALD x1 \"§aPardon\" [§7Unban the reported player.]\n  8: BARRIER x1 \"§4Delete\""));
	}

	@Test
	void theReportViewOn1_11RunsSlotCommandsTeleportsAndDeletes() throws Exception {
		start(V11, 1, 2);
		run("join Admin ureport.admin ureport.kick ureport.teleport ureport.delete");
		openReport("Admin", 1);
		assertTrue(run("Admin click 3").endsWith("console runs: kick P1 You were kicked after a report\nconsole runs: say P1 was kicked by %amdinplayer%"));
		// The report view is reopened before each click so every click lands on a fresh view.
		openReport("Admin", 1);
		assertTrue(run("Admin click 1").contains("Admin is teleported to world 10.5 64.0 -3.5"));
		openReport("Admin", 1);
		assertTrue(run("Admin click 8").contains("Admin gets message: §cThat report has been deleted!"));
		// The file started with 2 reports and one was deleted, so the count must already be
		// written back without a stop.
		assertEquals(1, YamlConfiguration.loadConfiguration(dataFile()).getInt(uuid("P1") + ".Reports"));
	}
}
