// Stand-in for the PointsAPI plugin: points per player, kept in memory.
package me.QuaroLio.PointsAPI;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PointsAPI extends JavaPlugin {
	private final HashMap<UUID, Integer> points = new HashMap<>();

	public void addPoints(Player p, int amount) {
		points.merge(p.getUniqueId(), amount, Integer::sum);
	}

	public int getPoints(Player p) {
		return points.getOrDefault(p.getUniqueId(), 0);
	}

	public void removePoints(Player p, int amount) {
		addPoints(p, -amount);
	}
}
