/*
 * Holds the plugin's two shared configurations in static fields. load must run before getConfig,
 * getData or saveConfigs, which otherwise see null. Bukkit's saveDefaultConfig writes the bundled
 * config.yml only when none exists yet.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.io.File;

import me.QuaroLio.SurvivalGames.Main;

/**
 * config.yml (defaults from the jar) and data.yml in the plugin's data folder.
 */
public class Config {
	private static SimpleConfig config;
	private static SimpleConfig data;

	public static void load() {
		Main.instance.saveDefaultConfig();
		config = new SimpleConfig(new File(Main.instance.getDataFolder(), "config.yml"));
		data = new SimpleConfig(new File(Main.instance.getDataFolder(), "data.yml"));
	}

	public static SimpleConfig getConfig() {
		return config;
	}

	public static SimpleConfig getData() {
		return data;
	}

	/**
	 * Writes both files, config first; a failure is only reported through Main.error.
	 */
	public static void saveConfigs() {
		config.saveConfig();
		data.saveConfig();
	}
}
