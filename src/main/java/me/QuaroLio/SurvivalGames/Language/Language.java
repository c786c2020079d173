package me.QuaroLio.SurvivalGames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Language implementations supply key-to-text maps; getError covers missing keys.
 */
public abstract interface Language {
	public abstract String getName(Player player);

	public abstract HashMap<String, String> getList(Player player);

	public abstract String getError(Player player, String key);

	void setup();
}
