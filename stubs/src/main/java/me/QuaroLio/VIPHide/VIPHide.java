// Stand-in for the VIPHide plugin: a disguise gives the player a hidden name.
package me.QuaroLio.VIPHide;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VIPHide extends JavaPlugin {
	private final HashSet<UUID> disguised = new HashSet<>();

	public boolean isDisguised(Player p) {
		return disguised.contains(p.getUniqueId());
	}

	public void disguise(Player p) {
		disguised.add(p.getUniqueId());
		p.setDisplayName("Hidden");
		p.sendMessage("You are now disguised as Hidden.");
	}

	public void undisguise(Player p) {
		disguised.remove(p.getUniqueId());
		p.setDisplayName(p.getName());
		p.sendMessage("You are no longer disguised.");
	}
}
