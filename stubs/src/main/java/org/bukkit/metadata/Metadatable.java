// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.metadata;

public interface Metadatable {
	void setMetadata(String key, MetadataValue value);

	boolean hasMetadata(String key);
}
