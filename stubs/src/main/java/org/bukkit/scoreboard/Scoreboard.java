// Stand-in for the Bukkit API: a scoreboard, and its sidebar as a player reads it.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<>();
	private final Map<String, Team> teams = new HashMap<>();

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective();
		objectives.add(objective);
		return objective;
	}

	public Team registerNewTeam(String name) {
		Team team = new Team();
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	// The title, then the entries by score, highest first, each framed by its team.
	public List<String> sidebar() {
		List<String> lines = new ArrayList<>();
		for (Objective objective : objectives) {
			if (objective.slot == DisplaySlot.SIDEBAR) {
				lines.add(objective.displayName);
				objective.scores.entrySet().stream().sorted((a, b) -> b.getValue().score - a.getValue().score).forEach(score -> {
					String line = score.getKey();
					for (Team team : teams.values()) {
						if (team.entries.contains(line)) {
							line = team.prefix + line + team.suffix;
						}
					}
					lines.add(line);
				});
			}
		}
		return lines;
	}
}
