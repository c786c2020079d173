// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	Object get(String path);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isConfigurationSection(String path);

	String getString(String path);

	String getString(String path, String def);

	int getInt(String path);

	boolean getBoolean(String path);

	List<?> getList(String path);

	List<String> getStringList(String path);
}
