// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
