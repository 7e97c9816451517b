// Stand-in for the Bukkit API: a task run in ticks of the stand-in server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		Bukkit.server.schedule(this, delay, period);
	}

	// Runs in the tick loop too: the stand-in has no other threads.
	public void runTaskTimerAsynchronously(JavaPlugin plugin, long delay, long period) {
		runTaskTimer(plugin, delay, period);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}
}
