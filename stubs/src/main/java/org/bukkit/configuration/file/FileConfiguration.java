// Stand-in for the Bukkit API: a configuration read from YAML.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		// A missing key throws here; Bukkit returns an empty list.
		for (Object value : (List<?>) values.get(path)) {
			list.add(String.valueOf(value));
		}
		return list;
	}
}
