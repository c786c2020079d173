package me.QuaroLio.SurvivalGames.Utils;

import java.io.File;

import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML configuration bound to its file; a missing file starts empty.
 */
public class SimpleConfig extends YamlConfiguration {
	private File file;

	public SimpleConfig(File file) {
		this.file = file;
		try {
			if (file.exists())
				load(file);
		} catch (Exception e) {
			Main.error(e);
		}
	}

	public void saveConfig() {
		try {
			save(file);
		} catch (Exception e) {
			Main.error(e);
		}
	}
}
