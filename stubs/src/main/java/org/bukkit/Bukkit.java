// Stand-in for the Bukkit API: static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	public static Server server = new Server();

	public static Collection<Player> getOnlinePlayers() {
		return server.players;
	}

	public static Server getScoreboardManager() {
		return server;
	}
}
