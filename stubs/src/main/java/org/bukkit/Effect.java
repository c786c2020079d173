// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit;

public enum Effect {
	MOBSPAWNER_FLAMES, NOTE, COLOURED_DUST, FLAME, HEART, SMOKE
}
