// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}
