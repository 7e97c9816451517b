// Stand-in for the Bukkit API: a player on the stand-in server.
package org.bukkit.entity;

import org.bukkit.scoreboard.Scoreboard;

public class Player {
	public final String name;
	private Scoreboard scoreboard;

	public Player(String name, Scoreboard scoreboard) {
		this.name = name;
		this.scoreboard = scoreboard;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}
}
