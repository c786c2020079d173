// A plugin of another maker, as the README shows it: it logs GameStartEvent and ArenaLeaveEvent to the console.
package example;

import me.QuaroLio.SurvivalGames.Events.ArenaLeaveEvent;
import me.QuaroLio.SurvivalGames.Events.GameStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class RoundLog extends JavaPlugin implements Listener {

	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@EventHandler
	public void onStart(GameStartEvent e) {
		Bukkit.getConsoleSender().sendMessage("[RoundLog] " + e.getGame().getName() + " started");
	}

	@EventHandler
	public void onLeave(ArenaLeaveEvent e) {
		Bukkit.getConsoleSender().sendMessage("[RoundLog] " + e.getPlayer().getName() + " left " + e.getGame().getName());
	}
}
