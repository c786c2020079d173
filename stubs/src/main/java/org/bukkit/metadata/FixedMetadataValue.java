// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
	private final Object value;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.value = value;
	}

	public Object value() {
		return value;
	}
}
