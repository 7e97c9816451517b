// Stand-in for the Bukkit API: an entry's score in an objective.
package org.bukkit.scoreboard;

public class Score {
	int score;

	public void setScore(int score) {
		this.score = score;
	}
}
