// Stand-in for the Bukkit API: a plug-in, its folder plugins/<name> and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return Bukkit.server;
	}

	// The jar's config.yml, overridden by plugins/<name>/config.yml where that file exists.
	public FileConfiguration getConfig() {
		if (config == null) {
			Map<String, Object> values = new Yaml().load(resource("config.yml"));
			try {
				// Only top-level keys merge, so an owner's section replaces the whole default
				// section, where Bukkit falls back to the defaults key by key.
				values.putAll(new Yaml().load(new FileInputStream(configFile())));
			} catch (FileNotFoundException e) {
				// No owner's config.yml: the defaults stand.
			}
			config = new FileConfiguration(values);
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = configFile();
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(resource("config.yml"), file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private File configFile() {
		Map<String, Object> description = new Yaml().load(resource("plugin.yml"));
		return new File("plugins/" + description.get("name"), "config.yml");
	}

	private InputStream resource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}
}
