/*
 * Translation contract: display name, key-to-text map, fallback for unknown keys, and setup to
 * fill the map.
 */
package me.QuaroLio.SurvivalGames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

public interface Language {
	String getName(Player player);

	HashMap<String, String> getList(Player player);

	String getError(Player player, String key);

	void setup();
}
