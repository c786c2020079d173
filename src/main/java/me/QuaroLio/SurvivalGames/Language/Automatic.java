/*
 * Forwards every lookup to the language Messages.getLanguage picks for the player, so its lists
 * and errors are that language's; setup does nothing, since no strings of its own are held.
 */
package me.QuaroLio.SurvivalGames.Language;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * The language of the player's client locale.
 */
public class Automatic implements Language {

	@Override
	public String getName(Player player) {
		// The shown name is the delegate's "automatic" entry.
		return Messages.getLanguage(player).getList(player).get("automatic");
	}

	@Override
	public HashMap<String, String> getList(Player player) {
		return Messages.getLanguage(player).getList(player);
	}

	@Override
	public String getError(Player player, String key) {
		return Messages.getLanguage(player).getError(player, key);
	}

	@Override
	public void setup() {
	}
}
