/*
 * Turns a sign whose first line is "[SG]" and whose second line names an existing game into a sign
 * for that game. Its block position is appended to the game's sign list in the data config and
 * saved, and its text is replaced with the game's type, size, status, name and player count.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class Signs implements Listener {
	private static Main plugin = Main.instance;
	/**
	 * The data config is fetched once, when the class loads, and shared by all sign events.
	 */
	private static SimpleConfig cfg = Config.getData();

	@EventHandler
	public void onCreate(SignChangeEvent e) {
		if (e.getLine(0).equalsIgnoreCase("[SG]")) {
			if (e.getLine(1).isEmpty())
				e.getBlock().breakNaturally();
			String name = e.getLine(1);
			if (!Manager.excistGame(name)) {
				Messages.error(e.getPlayer(), "notexcist");
				e.getBlock().breakNaturally();
				return;
			}
			Game game = Manager.getGame(name);
			// Config keys use the name the game returns, not the text typed on the sign.
			name = game.getName();
			// i becomes the first unused index under the game's signs section: with 0 and 1 stored
			// it is 2, and without the section it stays 0.
			int i = 0;
			if (cfg.contains("Games." + name + ".signs"))
				for (; cfg.contains("Games." + name + ".signs." + i); i++);
			Block b = e.getBlock();
			cfg.set("Games." + name + ".signs." + i + ".w", b.getWorld().getName());
			cfg.set("Games." + name + ".signs." + i + ".x", b.getX());
			cfg.set("Games." + name + ".signs." + i + ".y", b.getY());
			cfg.set("Games." + name + ".signs." + i + ".z", b.getZ());
			Config.saveConfigs();
			e.setLine(0, "- " + game.getType().getSign() + game.getMaxPlayers() + " -");
			e.setLine(1, "[" + game.status.getColor() + game.status.getState() + "\u00a7r]");
			e.setLine(2, game.getName());
			e.setLine(3, game.getPlayersAmount() + "/" + game.getMaxPlayers());
			Messages.success(e.getPlayer(), "signcreated");
		}
	}
}
