// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit;

/** The names the plugin plays by name (Sounds.sendSound). */
public enum Sound {
	BLOCK_ANVIL_LAND, BLOCK_ANVIL_USE, ENTITY_CAT_PURREOW, ENTITY_DONKEY_HURT, ENTITY_FIREWORK_LAUNCH, ENTITY_HORSE_DEATH,
	ENTITY_LIGHTNING_THUNDER, ENTITY_PLAYER_BURP, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_YES
}
