// Stand-in for a Minecraft server, and for its plug-in and scoreboard managers: run from a folder
// that holds plugins/, with the players who join as arguments; stops at "stop" or end of input.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final List<Player> players = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	// Each task's next tick and period; a period of 0 runs it once.
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final Scoreboard mainScoreboard = new Scoreboard();
	private long tick;

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server;
		for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
			server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		for (String name : args) {
			server.join(name);
		}
		Thread console = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {
			}
		});
		console.start();
		while (console.isAlive()) {
			server.tick();
			if (server.tick % 100 == 0) {
				for (Player player : server.players) {
					System.out.println("[" + player.name + "] " + String.join(" | ", player.getScoreboard().sidebar()).replaceAll("\u00A7.", ""));
				}
			}
			Thread.sleep(50);
		}
	}

	// Creates the main class that the loader's plugin.yml names and enables it.
	public void enable(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		((JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	public Player join(String name) throws Exception {
		Player player = new Player(name, mainScoreboard);
		players.add(player);
		for (Listener listener : listeners) {
			// Every @EventHandler method gets the join event whatever its parameter type; Bukkit
			// passes each handler only events of its declared type.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, new PlayerJoinEvent(player));
				}
			}
		}
		return player;
	}

	public void tick() {
		tick++;
		for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
			long[] when = task.getValue();
			if (when[0] <= tick) {
				if (when[1] > 0) {
					when[0] += when[1];
				} else {
					tasks.remove(task.getKey());
				}
				task.getKey().run();
			}
		}
	}

	public void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
	}

	/**
	 * Returns the server itself, not a separate plug-in manager as Bukkit does.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored; Bukkit refuses to register listeners for a plug-in that is
	 * not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Scoreboard getNewScoreboard() {
		return new Scoreboard();
	}
}
