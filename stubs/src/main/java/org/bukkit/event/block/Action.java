// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR, PHYSICAL
}
