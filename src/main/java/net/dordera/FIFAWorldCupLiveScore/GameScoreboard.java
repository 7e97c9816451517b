/*
 * Builds a new sidebar scoreboard for one player from the configured title and lines. Plain lines
 * become fixed score entries. Each placeholder line gets a team FWCS_<id> whose entry is a code
 * string from getTeamId and whose prefix and suffix hold the text, so updateScoreboard can change
 * it later.
 */
package net.dordera.FIFAWorldCupLiveScore;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class GameScoreboard {
	
	public static void set(Player p){
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = scoreboard.registerNewObjective("FWCScore", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(FIFAWorldCupLiveScore.format(FIFAWorldCupLiveScore.plugin.getScoretitle()));
		//Lines
		int id = FIFAWorldCupLiveScore.plugin.getScorelines().size();
		for (String line : FIFAWorldCupLiveScore.plugin.getScorelines()) {					
			if(line.contains("%")){
				line = FIFAWorldCupLiveScore.format(line);
				//Needs to be updating, so we need to use teams.
				Team tm = scoreboard.registerNewTeam("FWCS_" + Integer.toString(id));
		          tm.addEntry(FIFAWorldCupLiveScore.format(getTeamId(id)));
		          // Same 16-character prefix/suffix split as updateScoreboard.
		          if (line.length() > 16) {
		              String line2 = line.substring(16, line.length());
		              line = line.substring(0, 16);
		              tm.setSuffix(line2);
		            }
		            tm.setPrefix(line);
		            obj.getScore(FIFAWorldCupLiveScore.format(getTeamId(id))).setScore(id);
			}else{
				obj.getScore(FIFAWorldCupLiveScore.format(line)).setScore(id);
			}
			id = id - 1;
		}
		p.setScoreboard(scoreboard);
	}
	
	/**
	 * Maps ids 1 to 15 to distinct &-code strings, which format turns into entry names.
	 */
	private static String getTeamId(int id){
		switch(id){
		case 1:
			return "&a";
		case 2:
			return "&b";
		case 3:
			return "&c";
		case 4:
			return "&d";
		case 5:
			return "&e";
		case 6:
			return "&f";
		case 7:
			return "&1";
		case 8:
			return "&2";
		case 9:
			return "&3";
		case 10:
			return "&4";
		case 11:
			return "&5";
		case 12:
			return "&6";
		case 13:
			return "&7";
		case 14:
			return "&8";
		case 15:
			return "&9";
		default:
			return "&0";
		}
	}

}
