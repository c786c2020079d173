package me.QuaroLio.SurvivalGames.Utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Sounds {

	/**
	 * Plays the sound of that enum name at the player; an unknown name plays nothing.
	 */
	public static void sendSound(Player p, String name) {
		for (Sound s : Sound.values())
			if (s.name().equals(name))
				p.playSound(p.getLocation(), s, 1, 1);
	}
}
