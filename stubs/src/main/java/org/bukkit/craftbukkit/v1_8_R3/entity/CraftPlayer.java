// Stand-in for the server's player: what a person typing console lines acts as.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.Console;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftPlayerInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer extends CraftEntity.CraftLivingEntity implements Player {
	private final CraftServer server;
	private final String name;
	private final EntityPlayer handle;
	private final CraftPlayerInventory inventory = new CraftPlayerInventory(this);
	private final CraftInventory crafting = new CraftInventory(this, 9, "Crafting", InventoryType.WORKBENCH);
	private final Set<Player> hidden = new HashSet<>();
	private String displayName;
	private Scoreboard scoreboard;
	public CraftInventory open;
	public Inventory shown;
	public String shownText;
	public int food = 20, level;
	public float exp;
	public GameMode mode = GameMode.SURVIVAL;
	public boolean allowFlight, flying;
	public Location compass;

	public CraftPlayer(CraftServer server, String name, String locale) {
		super(server.world, EntityType.PLAYER, server.world.getSpawnLocation());
		this.server = server;
		this.name = displayName = name;
		handle = new EntityPlayer(locale);
		scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return CraftServer.uuid(name);
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n"))
			CraftServer.print("[" + name + "] " + ChatColor.stripColor(line));
	}

	public boolean hasPermission(String permission) {
		return server.hasPermission(this, permission);
	}

	public boolean isOp() {
		return server.state.getStringList("ops").contains(name.toLowerCase());
	}

	public boolean teleport(Location to) {
		// No PlayerTeleportEvent is fired, so the move cannot be cancelled and this always returns
		// true; CraftBukkit fires the event and returns false when a listener cancels it.
		super.teleport(to);
		CraftServer.print("[" + name + "] teleported to " + Console.at(to));
		return true;
	}

	public boolean isOnGround() {
		return !flying;
	}

	/** A player at 0 dies and respawns healed at the spawn. */
	protected void die() {
		sendMessage("You died!");
		health = 20;
		food = 20;
		teleport(world.getSpawnLocation());
	}

	public CraftPlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public GameMode getGameMode() {
		return mode;
	}

	public void setGameMode(GameMode mode) {
		this.mode = mode;
	}

	public InventoryView getOpenInventory() {
		return new CraftInventoryView(open == null ? crafting : open, inventory, this);
	}

	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		open = (CraftInventory) inv;
		return getOpenInventory();
	}

	public void closeInventory() {
		if (open == null)
			return;
		InventoryView view = getOpenInventory();
		server.callEvent(new InventoryCloseEvent(view));
		if (open == view.getTopInventory())
			open = null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	/** A line starting with a slash is a command, anything else is chat. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(this, message);
			server.callEvent(e);
			if (!e.isCancelled() && !server.dispatchCommand(this, e.getMessage().substring(1)))
				sendMessage("Unknown command: " + e.getMessage().split(" ")[0]);
			return;
		}
		// Cancelling either chat event or changing its format or message has no effect here: each
		// recipient left in the set gets the display name and the original text, where the real
		// server honours all three.
		Set<Player> recipients = new LinkedHashSet<>(server.getOnlinePlayers());
		server.callEvent(new AsyncPlayerChatEvent(this, message, recipients));
		server.callEvent(new PlayerChatEvent(this, message));
		for (Player p : recipients)
			p.sendMessage("<" + displayName + "> " + message);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	/** Nobody is hidden from himself. */
	public void hidePlayer(Player player) {
		if (player != this)
			hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying &= flight;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void setFoodLevel(int level) {
		food = level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setCompassTarget(Location location) {
		compass = location.clone();
	}

	/**
	 * Does nothing here; the real player resends the inventory to the client.
	 */
	public void updateInventory() {
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Only the sound's name is printed; location, volume and pitch are ignored.
		CraftServer.print("[" + name + "] sound " + sound);
	}

	/** Shown as the strings written with writeUTF when the bytes are such, else as hex. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!server.channels.contains(channel))
			throw new IllegalArgumentException("Channel " + channel + " is not registered");
		List<String> parts = new ArrayList<>();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0)
				parts.add(in.readUTF());
		} catch (IOException e) {
			parts = List.of(java.util.HexFormat.of().formatHex(message));
		}
		CraftServer.print("[" + name + "] plugin message " + channel + ": " + String.join(" ", parts));
	}
}
