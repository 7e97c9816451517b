package net.dordera.FIFAWorldCupLiveScore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FIFAWorldCupLiveScoreTest {
	/**
	 * Relative to the working folder and shared by all tests; each start overwrites it.
	 */
	File config = new File("plugins/FIFAWorldCupLiveScore/config.yml");
	File feed;
	Player player;

	// A match that kicked off hoursAgo hours less a minute ago, its kickoff written in UTC+3.
	static String match(int num, int hoursAgo, String score1) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd','HH:mm");
		df.setTimeZone(TimeZone.getTimeZone("GMT+3"));
		// Example: hoursAgo 4 gives a kickoff 3h59m ago, so kickoff plus 3 hours fell 59 minutes
		// ago, while hoursAgo 2 puts it 61 minutes ahead.
		String[] kickoff = df.format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L + 60000)).split(",");
		return "{'num':" + num + ",'date':'" + kickoff[0] + "','time':'" + kickoff[1] + "','timezone':'UTC+3','team1':{'name':'North" + num
				+ "','code':'N" + num + "'},'team2':{'name':'South" + num + "','code':'S" + num + "'},'score1':" + score1 + ",'score2':0}";
	}

	void feed(String... matches) throws Exception {
		// Arrays.toString wraps the matches in brackets, giving a JSON array; tests rewrite this
		// same file to change the feed mid-run.
		Files.write(feed.toPath(), ("{'rounds':[{'matches':" + Arrays.toString(matches) + "}]}").getBytes());
	}

	// Enables the plug-in as the server does, with an owner's config.yml, and lets Alice join.
	void start(String ownerConfig, String... matches) throws Exception {
		feed = File.createTempFile("feed", ".json");
		feed(matches);
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), ("data_url: " + feed.toURI() + "\n" + ownerConfig).getBytes());
		// A fresh server per test, so tasks, listeners and players from earlier tests don't carry
		// over.
		Bukkit.server = new Server();
		Bukkit.server.enable(getClass().getClassLoader());
		player = Bukkit.server.join("Alice");
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) {
			Bukkit.server.tick();
		}
	}

	static String current() {
		FIFAWorldCupLiveScore plugin = FIFAWorldCupLiveScore.plugin;
		return plugin.getCurrentgame() + " " + plugin.getCountry1() + " " + plugin.getTeam1() + " " + plugin.getCountry2() + " "
				+ plugin.getTeam2() + " " + plugin.getScore1() + " " + plugin.getScore2();
	}

	String sidebar() {
		return String.join("|", player.getScoreboard().sidebar());
	}

	@Test
	public void enableWritesDefaultConfigAndOwnersWins() throws Exception {
		// Deleting the config makes enabling write the default one, which is checked before start
		// replaces it with the owner's title.
		config.delete();
		Bukkit.server = new Server();
		Bukkit.server.enable(getClass().getClassLoader());
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("scoreboard_lines:"));
		start("scoreboard_title: '&aOwn'", match(1, 0, "1"));
		ticks(100);
		assertTrue(sidebar().startsWith("\u00A7aOwn|"));
	}

	@Test
	public void liveMatchIsFirstWhoseKickoffPlus3HoursIsAhead() throws Exception {
		// Match 1's kickoff plus 3 hours fell 59 minutes ago and match 2's lies 61 minutes ahead,
		// so match 2 is expected.
		start("", match(1, 4, "1"), match(2, 2, "2"), match(3, 0, "3"));
		ticks(1);
		assertEquals("2 North2 N2 South2 S2 2 0", current());
	}

	@Test
	public void sidebarOnJoinSplitsLongLinesAndKeepsPlainOnes() throws Exception {
		start("", match(1, 0, "1"));
		ticks(99);
		// Nothing is expected on the sidebar before the 100th tick.
		assertEquals("", sidebar());
		ticks(1);
		// The long line is expected to break after 16 characters, colour code included, and to
		// carry on after §b.
		assertEquals("\u00A76\u00A7lWorld Cup Live|\u00A77Match now|\u00A7fNorth1 vs Sout\u00A7bh1|\u00A7eN1 1 - 0 S1\u00A7a", sidebar());
	}

	@Test
	public void sidebarRefreshShowsNewMatchAndClearsOldSuffix() throws Exception {
		start("", match(1, 0, "1"));
		ticks(100);
		feed(match(1, 0, "4").replace("South1", "S"));
		// 600 more ticks let the refresh read the new feed; the expected line no longer ends in
		// h1.
		ticks(600);
		assertEquals("\u00A76\u00A7lWorld Cup Live|\u00A77Match now|\u00A7fNorth1 vs S\u00A7b|\u00A7eN1 4 - 0 S1\u00A7a", sidebar());
	}

	@Test
	public void formatFillsPlaceholdersAndColours() throws Exception {
		start("", match(1, 0, "3"));
		ticks(1);
		// %goalteam% is expected to give an empty string here.
		assertEquals("\u00A7aNorth1 South1 N1 S1 3 0 .", FIFAWorldCupLiveScore.format("&a%country1% %country2% %team1% %team2% %score1% %score2% %goalteam%."));
	}

	@Test
	public void nullScoreAndBrokenOrMissingFeedKeepLastValues() throws Exception {
		start("", match(1, 0, "3"));
		ticks(1);
		// Names switch to match 2, but its null first score leaves 3 in place.
		feed(match(2, 0, "null"));
		ticks(600);
		assertEquals("2 North2 N2 South2 S2 3 0", current());
		Files.write(feed.toPath(), "{".getBytes());
		ticks(600);
		assertEquals("2 North2 N2 South2 S2 3 0", current());
		feed.delete();
		ticks(600);
		assertEquals("2 North2 N2 South2 S2 3 0", current());
	}
}
