// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM, ARROW, PRIMED_TNT, ARMOR_STAND, VILLAGER, FISHING_HOOK, PAINTING, ITEM_FRAME, BOAT, MINECART
}
