/*
 * Polls a JSON match feed and shows the next unfinished match on each player's sidebar. onEnable
 * schedules updateData off the main thread and updateScoreboard on it. updateData writes the team
 * and score fields, and format reads them back to fill %placeholders% in the configured lines. A
 * join handler builds each player's sidebar through GameScoreboard.set 100 ticks later, creating
 * the FWCS_<id> teams that updateScoreboard then rewrites in place.
 */
package net.dordera.FIFAWorldCupLiveScore;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FIFAWorldCupLiveScore extends JavaPlugin implements Listener{
	
	FileConfiguration config = getConfig();
	
	boolean fireworks;
	boolean title;
	String titlemsg;
	String subtitlemsg;
	
	boolean scoreboard;
	/**
	 * Configured sidebar lines in display order; the first line gets score size() and the last
	 * gets 1.
	 */
	private List<String> scorelines = new ArrayList<String>();
	private String scoretitle;
	
	public static FIFAWorldCupLiveScore plugin;
	
	private String country1 = "";
	private String country2 = "";
	private String team1 = "";
	private String team2 = "";
	private int score1 = 0;
	private int score2 = 0;
	private String goalteam = "";
	private int currentgame;
	

	/**
	 * plugin is set first so format works, and the title and lines are loaded before either timer
	 * starts. Both timers fire at once (delay 0); the feed is fetched every 600 ticks (30 s at 20
	 * ticks/s) asynchronously so the network call doesn't stall the server.
	 */
	public void onEnable(){
		plugin = this;
		saveDefaultConfig();
		scorelines = config.getStringList("scoreboard_lines");
		scoretitle = config.getString("scoreboard_title");
		//Match data updater
		new BukkitRunnable() {
			public void run() {
				updateData();
			}
		}.runTaskTimerAsynchronously(this, 0L, 600L);
		
		new BukkitRunnable() {
			public void run() {
				updateScoreboard();
			}
		}.runTaskTimer(this, 0L, 100L);
		
		
		getServer().getPluginManager().registerEvents(this, this);
		
	}
	
	/**
	 * Walks every round's matches in feed order and stops at the first one not yet finished,
	 * copying its teams and scores into the fields. If none qualifies or any step throws, the
	 * fields keep their previous values and the error is only printed.
	 */
	private void updateData(){
		String url = config.getString("data_url");
		try {
		    String feedJson = IOUtils.toString(new URL(url));
		    JSONObject json = new JSONObject(feedJson);
		    JSONArray rounds = json.getJSONArray("rounds");
		    for(int i = 0; i < rounds.length(); i++){
		    	JSONArray matches = rounds.getJSONObject(i).getJSONArray("matches");
		    	for(int j = 0; j < matches.length(); j++){
		    		String date = matches.getJSONObject(j).getString("date");
		    		String time = matches.getJSONObject(j).getString("time");
		    		String timezone = matches.getJSONObject(j).getString("timezone");
		    		// Takes everything after the '+' of the feed's zone, e.g. "UTC+3" gives "3",
		    		// parsed as GMT+3.
		    		String offset = timezone.substring(timezone.indexOf("+") + 1, timezone.length());
		    		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		    		df.setTimeZone(TimeZone.getTimeZone("GMT+" + offset));
		    		Date datetime = df.parse(date + " " + time);
		    		// Adds 10800000 ms (3 hours) to kickoff, so a match with an 18:00 kickoff
		    		// stays selected until 21:00.
		    		datetime.setTime(datetime.getTime()+10800000);
		    		Date today = new Date();
		    		if(today.before(datetime)){
		    			//Game hasn't finished yet
		    			setCurrentgame(matches.getJSONObject(j).getInt("num"));
		    			setCountry1(matches.getJSONObject(j).getJSONObject("team1").getString("name"));
		    			setTeam1(matches.getJSONObject(j).getJSONObject("team1").getString("code"));
		    			setCountry2(matches.getJSONObject(j).getJSONObject("team2").getString("name"));
		    			setTeam2(matches.getJSONObject(j).getJSONObject("team2").getString("code"));
		    			// A JSON null score is JSONObject.NULL, which equals null, so the setter
		    			// is skipped for an unplayed score.
		    			if(!matches.getJSONObject(j).get("score1").equals(null)){
		    				setScore1(matches.getJSONObject(j).getInt("score1"));
		    			}
		    			if(!matches.getJSONObject(j).get("score2").equals(null)){
		    				setScore2(matches.getJSONObject(j).getInt("score2"));
		    			}
		    			// Stops at the earliest match in feed order that is still within its
		    			// window.
		    			return;
		    		}
		    	}
		    }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Refreshes only placeholder lines by reusing the teams GameScoreboard.set created; ids count
	 * down exactly as in set, so FWCS_<id> names line up. Players whose scoreboard lacks the team
	 * are skipped.
	 */
	private void updateScoreboard(){
		for (Player p : Bukkit.getOnlinePlayers()) {
			int id = scorelines.size();
			for (String line : scorelines) {
				if(line.contains("%")){
					//Update the line for each player
					if(p.getScoreboard().getTeam("FWCS_" + Integer.toString(id)) != null){
						//line has a variable, let's get the team and update it
						line = format(line);
						// The first 16 characters go to the prefix and the rest to the suffix. A
						// 20-character line gives 16 + 4; a shorter line clears the suffix.
						if (line.length() > 16) {
							String line2 = line.substring(16, line.length());
							line = line.substring(0, 16);
							p.getScoreboard().getTeam("FWCS_" + Integer.toString(id)).setSuffix(line2);
						} else {
							p.getScoreboard().getTeam("FWCS_" + Integer.toString(id)).setSuffix("");
						}
						p.getScoreboard().getTeam("FWCS_" + Integer.toString(id)).setPrefix(line);
					}
				}
				// Decremented for every line, placeholder or not, to stay aligned with set's
				// numbering.
				id = id - 1;
			}
		}
	}
	
	@EventHandler
	public void Join(PlayerJoinEvent e){
		new BukkitRunnable(){
			@Override
			public void run() {
				GameScoreboard.set(e.getPlayer());
				
			}
		}.runTaskLater(this, 100L);
	}
	
	
	
	/**
	 * Replaces each %name% placeholder with the current field value, then translates & colour
	 * codes. For example, "%team1% %score1%" with team1 BRA and score1 2 gives "BRA 2". It needs
	 * plugin to have been set by onEnable.
	 */
	public static String format(String m){
        m = m.replaceAll("%country1%", plugin.getCountry1());
        m = m.replaceAll("%country2%", plugin.getCountry2());
        m = m.replaceAll("%team1%", plugin.getTeam1());
        m = m.replaceAll("%team2%",plugin.getTeam2());
        m = m.replaceAll("%score1%", Integer.toString(plugin.getScore1()));
        m = m.replaceAll("%score2%", Integer.toString(plugin.getScore2()));
        m = m.replaceAll("%goalteam%", plugin.getGoalteam());

        return ChatColor.translateAlternateColorCodes('&', m);
	}

	public List<String> getScorelines() {
		return scorelines;
	}

	public void setScorelines(List<String> scorelines) {
		this.scorelines = scorelines;
	}

	public String getScoretitle() {
		return scoretitle;
	}

	public void setScoretitle(String scoretitle) {
		this.scoretitle = scoretitle;
	}
	
	public String getCountry1() {
		return country1;
	}

	public void setCountry1(String country1) {
		this.country1 = country1;
	}

	public String getCountry2() {
		return country2;
	}

	public void setCountry2(String country2) {
		this.country2 = country2;
	}

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public int getScore1() {
		return score1;
	}

	public void setScore1(int score1) {
		this.score1 = score1;
	}

	public int getScore2() {
		return score2;
	}

	public void setScore2(int score2) {
		this.score2 = score2;
	}

	public String getGoalteam() {
		return goalteam;
	}

	public void setGoalteam(String goalteam) {
		this.goalteam = goalteam;
	}

	public int getCurrentgame() {
		return currentgame;
	}

	public void setCurrentgame(int currentgame) {
		this.currentgame = currentgame;
	}
}
