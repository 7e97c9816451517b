// Stand-in for the Bukkit API: a team, whose prefix and suffix frame its entries.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class Team {
	final Set<String> entries = new HashSet<>();
	String prefix = "";
	String suffix = "";

	public void addEntry(String entry) {
		entries.add(entry);
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
