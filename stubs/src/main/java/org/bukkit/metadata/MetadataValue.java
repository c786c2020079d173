// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.metadata;

public interface MetadataValue {
	Object value();
}
