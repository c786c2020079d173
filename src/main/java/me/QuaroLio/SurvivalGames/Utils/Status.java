package me.QuaroLio.SurvivalGames.Utils;

import org.bukkit.ChatColor;

/**
 * Game states with the word and colour shown on join signs.
 */
public enum Status {

	LOBBY("Lobby", ChatColor.GREEN),
	RUNNING("Running", ChatColor.RED),
	RESETTING("Resetting", ChatColor.GOLD);

	private String state;
	private ChatColor color;

	private Status(String state, ChatColor color) {
		this.state = state;
		this.color = color;
	}

	public String getState() {
		return state;
	}

	public ChatColor getColor() {
		return color;
	}
}
