/*
 * Runs one arena from setup to reset. Setup values live under its data.yml section and are saved
 * on every change, while round state lives in fields: players, teams, kills, logged blocks,
 * dropped items and filled chests. Once startplayers have joined, a 60-second lobby task starts
 * the round. The round freezes players for 10 seconds and gives 30 seconds of protection. It moves
 * everyone to the deathmatch points at 600 seconds (QUICK: 300) and ends 180 seconds later. dead
 * and leaveArena both call checkEnd. end rewards the winners and counts down 10 seconds, then
 * sends everyone away, and reset restores the world and returns to LOBBY.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Events.ArenaLeaveEvent;
import me.QuaroLio.SurvivalGames.Events.GameStartEvent;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Listener.DamageListener;
import me.QuaroLio.SurvivalGames.Music.Music;
import me.QuaroLio.SurvivalGames.Shop.Cry;
import me.QuaroLio.SurvivalGames.Shop.Special;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

/**
 * One arena: its setup under "Games.<name>" in data.yml, its lobby and its rounds.
 */
@SuppressWarnings("deprecation")
public class Game {

	// Built-in chest contents per level: "MATERIAL [AMOUNT]" entries.
	private static final String[] DEFAULTS = {
			"APPLE 2,BREAD,RAW_BEEF 2,RAW_FISH 2,PORK,WHEAT 3,STICK 2,FEATHER 3,FLINT 2,ARROW 5,WOOD_SWORD,WOOD_AXE,STONE_AXE,LEATHER_HELMET,LEATHER_CHESTPLATE,LEATHER_LEGGINGS,LEATHER_BOOTS,GOLD_INGOT",
			"STONE_SWORD,BOW,ARROW 8,FISHING_ROD,FLINT_AND_STEEL,COOKED_BEEF 2,GRILLED_PORK,CAKE,GOLD_HELMET,GOLD_CHESTPLATE,GOLD_LEGGINGS,GOLD_BOOTS,CHAINMAIL_HELMET,CHAINMAIL_BOOTS,IRON_INGOT,WEB 2",
			"IRON_SWORD,IRON_HELMET,IRON_CHESTPLATE,IRON_LEGGINGS,IRON_BOOTS,CHAINMAIL_CHESTPLATE,CHAINMAIL_LEGGINGS,DIAMOND,GOLDEN_APPLE,TNT 2,EXP_BOTTLE 3" };
	private static Random random = new Random();

	/**
	 * start set true makes the lobby task start the round on its next tick.
	 */
	public Status status = Status.LOBBY;
	public boolean start = false;
	/**
	 * Ender chest blocks placed on death, mapped to the dead player's drops; reset clears them.
	 */
	public HashMap<Location, Inventory> deathchests = new HashMap<>();

	private String name;
	private String path;
	/**
	 * data.yml as it is when the game is built, so Config.load must already have run.
	 */
	private SimpleConfig cfg = Config.getData();
	/**
	 * Living participants in join order; at round start the index picks the spawn.
	 */
	private ArrayList<Player> players = new ArrayList<>();
	/**
	 * Where each player stood before joining, used by leaveArena for the return teleport.
	 */
	private HashMap<Player, Location> places = new HashMap<>();
	private HashMap<Player, List<ArmorStand>> holos = new HashMap<>();
	/**
	 * Stored in both directions, so each member maps to the other.
	 */
	private HashMap<Player, Player> teams = new HashMap<>();
	/**
	 * Inviter to invited; the invite becomes a team when the invited player invites back.
	 */
	private HashMap<Player, Player> invites = new HashMap<>();
	private HashMap<Player, Integer> kills = new HashMap<>();
	private HashMap<Player, Integer> fish = new HashMap<>();
	/**
	 * Players who opened a chest this round; winners missing from it get achievement 6.
	 */
	private HashSet<Player> opened = new HashSet<>();
	/**
	 * Changed blocks in change order; reset replays them backwards, so a block changed twice ends
	 * in its oldest state.
	 */
	private ArrayList<BlockLogger> blocks = new ArrayList<>();
	private ArrayList<org.bukkit.entity.Item> items = new ArrayList<>();
	private ArrayList<Location> chests = new ArrayList<>();
	/**
	 * lobbyTask is non-null exactly while the lobby countdown runs. roundTask holds the round
	 * timer, then the restart timer.
	 */
	private BukkitTask lobbyTask, roundTask;
	private boolean freeze, pvp;
	/**
	 * time counts seconds since the freeze ended; deaths counts this round's deaths.
	 */
	private int time, deaths;

	/**
	 * A name without a section gets defaults: 24 max, 2 to start, NORMAL, no donate and the
	 * built-in items for all three levels. Each default is saved to disk as it is written.
	 */
	public Game(String name) {
		this.name = name;
		path = "Games." + name + ".";
		if (!cfg.contains("Games." + name)) {
			cfg.set(path + "maxplayers", 24);
			cfg.set(path + "startplayers", 2);
			cfg.set(path + "type", Type.NORMAL.name());
			cfg.set(path + "donate", false);
			for (int i = 1; i <= 3; i++)
				defaultItems(i);
		}
		updateSigns();
	}

	public String getName() {
		return name;
	}

	// Setup and persistence

	private void save(String key, Object value) {
		// Every setter writes through to disk at once.
		cfg.set(path + key, value);
		cfg.saveConfig();
	}

	public int getMaxPlayers() {
		return cfg.getInt(path + "maxplayers");
	}

	public void setMaxPlayers(int i) {
		save("maxplayers", i);
		// Signs show the maximum, so they are redrawn.
		updateSigns();
	}

	public int getStartPlayers() {
		return cfg.getInt(path + "startplayers");
	}

	public void setStartPlayers(int i) {
		save("startplayers", i);
	}

	public Type getType() {
		// A missing type reads as NORMAL; a stored name that is no Type makes valueOf throw.
		return Type.valueOf(cfg.getString(path + "type", "NORMAL"));
	}

	public void setType(Type t) {
		save("type", t.name());
	}

	public boolean getDonate() {
		return cfg.getBoolean(path + "donate");
	}

	public void switchDonate() {
		save("donate", !getDonate());
	}

	public void setBuilder(String builder) {
		save("builder", builder);
	}

	public Location getLobby() {
		return (Location) cfg.get(path + "lobby");
	}

	public void setLobby(Player p, Location loc) {
		save("lobby", loc);
		Messages.success(p, "lbset");
	}

	public Location getHoloLocation() {
		return (Location) cfg.get(path + "holo");
	}

	public void setHolo(Player p, Location loc) {
		save("holo", loc);
		Messages.success(p, "holoset");
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> getList(String key) {
		List<T> list = new ArrayList<>();
		if (cfg.getList(path + key) != null)
			for (Object o : cfg.getList(path + key))
				list.add((T) o);
		return list;
	}

	public List<Location> getSpawns() {
		return getList("spawns");
	}

	public void addSpawn(Player p, Location loc) {
		List<Location> list = getSpawns();
		// One spawn per player slot: with maxplayers 24 and 24 spawns stored, a further spawn is
		// refused with "enough".
		if (list.size() >= getMaxPlayers()) {
			Messages.error(p, "enough", getMaxPlayers());
			return;
		}
		list.add(loc);
		save("spawns", list);
		Messages.success(p, "spawnset", list.size());
	}

	public List<Location> getDeathmatches() {
		return getList("deathmatches");
	}

	public void addDeathmatch(Player p, Location loc) {
		List<Location> list = getDeathmatches();
		// Four deathmatch points at most; deathmatch spreads players over them.
		if (list.size() >= 4) {
			Messages.error(p, "enoughdm");
			return;
		}
		list.add(loc);
		save("deathmatches", list);
		Messages.success(p, "dmset");
	}

	public boolean isReady() {
		// Joining needs at least two players, a spawn for every slot, four deathmatch points and a
		// lobby.
		return getMaxPlayers() > 1 && getStartPlayers() > 1 && getSpawns().size() >= getMaxPlayers() && getDeathmatches().size() >= 4 && getLobby() != null;
	}

	// Chest content

	public List<ItemStack> getItems(int level) {
		return getList("items." + level);
	}

	public void setItems(ItemStack[] contents, int level, int first) {
		List<ItemStack> list = new ArrayList<>();
		// first skips leading slots of the edited inventory. Empty and air slots are left out, so
		// the list stays compact.
		for (int i = first; i < contents.length; i++)
			if (contents[i] != null && contents[i].getType() != Material.AIR)
				list.add(contents[i]);
		save("items." + level, list);
	}

	public void defaultItems(int level) {
		List<ItemStack> list = new ArrayList<>();
		// level is 1-based into DEFAULTS. "ARROW 5" becomes 5 arrows and "BREAD" one bread. A name
		// that is no Material makes valueOf throw.
		for (String s : DEFAULTS[level - 1].split(",")) {
			String[] i = s.split(" ");
			list.add(new ItemStack(Material.valueOf(i[0]), i.length > 1 ? Integer.parseInt(i[1]) : 1));
		}
		save("items." + level, list);
	}

	public boolean enoughItems() {
		for (int i = 1; i <= 3; i++)
			if (getItems(i).isEmpty())
				return false;
		return true;
	}

	/**
	 * A normal chest draws level 1 (60 %), 2 (30 %) or 3 (10 %); a trapped chest level 2 (75 %) or 3.
	 */
	public ItemStack getItem(boolean trapped) {
		// Trapped gives r in 6..9, so 6–8 mean level 2 and 9 means level 3. Normal gives 0..9: 0–5
		// mean level 1, 6–8 level 2, 9 level 3.
		int r = trapped ? 6 + random.nextInt(4) : random.nextInt(10);
		List<ItemStack> list = getItems(r < 6 ? 1 : r < 9 ? 2 : 3);
		// The stored stack is cloned, not handed out. An empty level gives null, which callers
		// must handle.
		return list.isEmpty() ? null : list.get(random.nextInt(list.size())).clone();
	}

	/**
	 * Rewrites every stored sign ("Games.<name>.signs.<i>", written by Signs.onCreate) in its format.
	 */
	public void updateSigns() {
		if (!cfg.isConfigurationSection(path + "signs"))
			return;
		for (String k : cfg.getConfigurationSection(path + "signs").getKeys(false)) {
			String sp = path + "signs." + k + ".";
			World w = Bukkit.getWorld(cfg.getString(sp + "w"));
			// Signs in worlds that are not loaded, or positions no longer holding a sign, are
			// skipped.
			if (w == null)
				continue;
			BlockState st = w.getBlockAt(cfg.getInt(sp + "x"), cfg.getInt(sp + "y"), cfg.getInt(sp + "z")).getState();
			if (!(st instanceof Sign))
				continue;
			Sign sign = (Sign) st;
			sign.setLine(0, "- " + getType().getSign() + getMaxPlayers() + " -");
			sign.setLine(1, "[" + status.getColor() + status.getState() + "\u00a7r]");
			sign.setLine(2, name);
			// For example, 3 players in a 24-player arena show "3/24".
			sign.setLine(3, players.size() + "/" + getMaxPlayers());
			sign.update();
		}
	}

	public void deleteArena(Player p) {
		// getAudience returns a copy, so leaveArena can remove players during the loop.
		for (Player t : getAudience())
			leaveArena(t);
		cancel();
		cfg.set("Games." + name, null);
		cfg.saveConfig();
		Messages.success(p, "removed");
	}

	// Joining and the lobby

	public boolean joinArena(Player p) {
		String refusal = null;
		// Checks run in this order, so the first failing reason is the one reported.
		if (Manager.inGame(p) || Spectator.is(p))
			refusal = "inarena";
		else if (!isReady())
			refusal = "notready";
		else if (status != Status.LOBBY)
			refusal = status == Status.RUNNING ? "running" : status == Status.RESETTING ? "resetting" : "unknown";
		else if (players.size() >= getMaxPlayers())
			refusal = "full";
		if (refusal != null) {
			Messages.error(p, refusal);
			return false;
		}
		// The place is saved before the teleport, so leaveArena can return the player there.
		places.put(p, p.getLocation());
		players.add(p);
		restore(p);
		p.teleport(getLobby());
		p.getInventory().addItem(lobbyItem(p, Material.NETHER_STAR, ChatColor.RED, "ach"));
		p.getInventory().addItem(lobbyItem(p, Material.BOOK, ChatColor.GREEN, "settings"));
		if (p.hasPermission("sg.start"))
			p.getInventory().addItem(lobbyItem(p, Material.DIAMOND, ChatColor.AQUA, "start"));
		if (getType() == Type.TEAM)
			p.getInventory().addItem(lobbyItem(p, Material.SKULL_ITEM, ChatColor.RED, "team"));
		if (Main.instance.hide != null && p.hasPermission("vh.hide"))
			p.getInventory().addItem(lobbyItem(p, Material.NAME_TAG, ChatColor.GOLD, "hide"));
		// The exit item always goes to slot 8, however many items came before it.
		p.getInventory().setItem(8, lobbyItem(p, Material.SLIME_BALL, ChatColor.AQUA, "exit"));
		p.updateInventory();
		send("joined", p.getName());
		updateSigns();
		updateScoreboards();
		showHolo(p);
		// The countdown starts once the threshold is reached, unless it already runs.
		if (players.size() >= getStartPlayers() && !isLobbyCounting())
			startCountdown();
		return true;
	}

	private ItemStack lobbyItem(Player p, Material m, ChatColor c, String key) {
		Item i = new Item(m, 1);
		// Data 3 makes the skull item a player head.
		if (m == Material.SKULL_ITEM)
			i.setData(3);
		i.setName(c + Messages.msg(p, key));
		return i.getItem();
	}

	private void restore(Player p) {
		p.getInventory().clear();
		p.getInventory().setArmorContents(new ItemStack[4]);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setGameMode(GameMode.SURVIVAL);
	}

	private void showHolo(Player p) {
		Location loc = getHoloLocation();
		if (loc == null)
			return;
		List<ArmorStand> list = new ArrayList<>();
		// The list is registered before spawning, so stands spawned before a failure are still
		// removed by removeHolo.
		holos.put(p, list);
		try {
			String[] lines = Stats.getLines(p);
			for (int i = 0; i < lines.length; i++) {
				ArmorStand a = loc.getWorld().spawn(loc.clone().subtract(0, i * 0.25, 0), ArmorStand.class);
				a.setVisible(false);
				a.setGravity(false);
				a.setCustomName(lines[i]);
				a.setCustomNameVisible(true);
				list.add(a);
			}
		} catch (Exception | LinkageError e) {
			Messages.error(p, "holo_err");
		}
	}

	private void removeHolo(Player p) {
		List<ArmorStand> list = holos.remove(p);
		if (list != null)
			for (ArmorStand a : list)
				a.remove();
	}

	public boolean isLobbyCounting() {
		return lobbyTask != null;
	}

	private void startCountdown() {
		// Runs at once and then every 20 ticks, about once a second; i is the seconds left.
		lobbyTask = new BukkitRunnable() {
			int i = 60;

			@Override
			public void run() {
				if (start) {
					start = false;
					i = 0;
				}
				if (i <= 0) {
					// Stopped first, so isLobbyCounting is already false when the round begins.
					stopCountdown();
					startRound();
					return;
				}
				if (speaks(i))
					send(i == 1 ? "roundstarts2" : "roundstarts1", i);
				i--;
			}
		}.runTaskTimer(Main.instance, 0, 20);
	}

	private void stopCountdown() {
		if (lobbyTask != null)
			lobbyTask.cancel();
		lobbyTask = null;
	}

	private static boolean speaks(int left) {
		// Speaks at full minutes, at 30 and 10, and on each of the last five seconds: a 60-second
		// count speaks at 60, 30, 10, 5, 4, 3, 2 and 1.
		return left > 0 && (left % 60 == 0 || left == 30 || left == 10 || left <= 5);
	}

	// Teams

	public void openTeam(Player p) {
		// Rows are rounded up and capped at 54 slots. 10 players give 10/9*9+9 = 18 slots.
		Inventory inv = Bukkit.createInventory(p, Math.min(54, players.size() / 9 * 9 + 9), ChatColor.RED + "" + ChatColor.BOLD + Messages.msg(p, "team"));
		for (Player t : players) {
			if (t == p)
				continue;
			Item i = new Item(Material.SKULL_ITEM, 1);
			i.setData(3);
			i.setSkullOwner(t.getName());
			i.setName(t.getName());
			// Teammates see remove, a player who invited p sees accept, everyone else sees invite.
			i.setLore(isTeam(p, t) ? Messages.msg(p, "team_remove", t.getName()) : invites.get(t) == p ? Messages.msg(p, "team_accept") : Messages.msg(p, "team_click"));
			inv.addItem(i.getItem());
		}
		p.openInventory(inv);
	}

	public void setTeam(Player p, Player t, boolean force) {
		if (p == t) {
			Messages.error(p, "team_self");
		} else if (teams.containsKey(p)) {
			Messages.error(p, "have_team");
		} else if (teams.containsKey(t)) {
			Messages.error(p, "has_team", t.getName());
		} else if (force || invites.get(t) == p) {
			teams.put(p, t);
			teams.put(t, p);
			invites.remove(p);
			invites.remove(t);
			Messages.success(p, "teaming", t.getName());
			Messages.success(t, "teaming", p.getName());
		} else {
			// A new invite from p replaces p's earlier one.
			invites.put(p, t);
			Messages.info(p, "team_invite", t.getName());
			Messages.info(t, "team_request", p.getName(), p.getName());
		}
	}

	public void removeTeam(Player p) {
		Player t = teams.remove(p);
		if (t == null)
			return;
		// Both directions are removed, keeping the two-way map consistent.
		teams.remove(t);
		Messages.info(p, "no_team", t.getName());
		Messages.info(t, "no_team", p.getName());
	}

	public boolean isTeam(Player p, Player t) {
		return t != null && teams.get(p) == t;
	}

	public Player getTeam(Player p) {
		return teams.get(p);
	}

	// Scoreboard

	public void updateScoreboard(Player p) {
		// A player who turned the sidebar off gets the server's main scoreboard back.
		if (!Settings.getScoreboard(p)) {
			p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
			return;
		}
		Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective o = sb.registerNewObjective("sg", "dummy");
		o.setDisplaySlot(DisplaySlot.SIDEBAR);
		o.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + Messages.prefix);
		String[] lines = { Messages.msg(p, "players"), ChatColor.GREEN + "" + players.size(), Messages.msg(p, "kills"),
				ChatColor.RED + "" + getKills(p), Messages.msg(p, "map"), ChatColor.GOLD + name };
		// Scores run from 6 down to 1, so the lines show top-down in array order.
		for (int i = 0; i < lines.length; i++)
			o.getScore(lines[i]).setScore(lines.length - i);
		p.setScoreboard(sb);
	}

	private void updateScoreboards() {
		for (Player p : players)
			updateScoreboard(p);
		for (Player p : Spectator.getSpectators(this))
			updateScoreboard(p);
	}

	private int getKills(Player p) {
		return kills.getOrDefault(p, 0);
	}

	// The round

	public boolean isRunning() {
		return status == Status.RUNNING;
	}

	public boolean isFreeze() {
		return freeze;
	}

	public boolean isPVP() {
		// PvP counts only while the round is running.
		return isRunning() && pvp;
	}

	private void startRound() {
		status = Status.RUNNING;
		start = false;
		freeze = true;
		pvp = false;
		time = 0;
		Bukkit.getPluginManager().callEvent(new GameStartEvent(this));
		send("teleported");
		if (getType() == Type.TEAM) {
			// Players without a team are paired in list order; with an odd count, the last one
			// stays alone.
			Player single = null;
			for (Player p : players) {
				if (teams.containsKey(p))
					continue;
				if (single == null)
					single = p;
				else {
					setTeam(single, p, true);
					single = null;
				}
			}
		}
		List<Location> spawns = getSpawns();
		String builder = cfg.getString(path + "builder");
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			removeHolo(p);
			restore(p);
			// Player i goes to spawn i. joinArena caps players at maxplayers, and isReady demands
			// that many spawns.
			p.teleport(spawns.get(i));
			Stats.addGame(p);
			if (builder != null)
				Messages.info(p, "mapby", builder);
		}
		updateSigns();
		updateScoreboards();
		roundTask = new BukkitRunnable() {
			// f counts the 10 freeze seconds; time does not advance while frozen.
			int f = 10;

			@Override
			public void run() {
				if (freeze) {
					if (f > 0) {
						if (speaks(f))
							send(f == 1 ? "roundstarts2" : "roundstarts1", f);
						f--;
						return;
					}
					freeze = false;
					// QUICK rounds start with PvP on and skip protection.
					pvp = getType() == Type.QUICK;
					send("begin");
				} else
					time++;
				// Every phase comes from time. In NORMAL at time 540, dm is 60 and protection is
				// negative, so nothing about protection is said.
				int protection = 30 - time, dm = (getType() == Type.QUICK ? 300 : 600) - time, end = dm + 180;
				if (!pvp) {
					if (protection == 0) {
						pvp = true;
						send("protover");
					} else if (speaks(protection))
						send("protectionends", protection);
				}
				if (dm > 0) {
					if (speaks(dm))
						send(dm % 60 != 0 ? "deathstart3" : dm == 60 ? "deathstart2" : "deathstart", dm % 60 != 0 ? dm : dm / 60);
					// Until the deathmatch, the end is not counted down.
					return;
				}
				if (dm == 0)
					deathmatch();
				if (end == 0)
					end(null);
				else if (speaks(end))
					send(end % 60 == 0 ? "roundends" : "roundends2", end % 60 == 0 ? end / 60 : end);
			}
		}.runTaskTimer(Main.instance, 0, 20);
	}

	private void deathmatch() {
		send("deathstart4");
		List<Location> dms = getDeathmatches();
		// Index modulo the point count: players 0 and 4 share the first point.
		for (int i = 0; i < players.size(); i++)
			players.get(i).teleport(dms.get(i % dms.size()));
	}

	/**
	 * The killer is the last hitter in DamageListener.hits. Achievement ids are zero-based, as
	 * giveAchievement takes them.
	 */
	public void dead(Player p) {
		if (!players.contains(p))
			return;
		// The hit record is taken out on death. A self-hit counts as suicide: achievement 2 and no
		// killer.
		Player k = DamageListener.hits.remove(p);
		if (k == p) {
			achievement(p, 2);
			k = null;
		}
		// The audience is read while p is still living, so the dead player also gets the messages.
		List<Player> audience = getAudience();
		players.remove(p);
		for (Player t : audience) {
			if (k != null)
				Messages.info(t, "killed", p.getName(), k.getName());
			else
				Messages.info(t, "dead", p.getName());
			Messages.info(t, "remaining", players.size());
		}
		Stats.addDeath(p);
		// Post-increment: only the round's first death gives achievement 1.
		if (deaths++ == 0)
			achievement(p, 1);
		if (k != null) {
			// An empty kill map means this is the round's first kill.
			if (kills.isEmpty())
				achievement(k, 0);
			kills.put(k, getKills(k) + 1);
			Stats.addKill(k);
			Points.addPoints(k, 20);
			Cry.sendSound(k);
			if (p.getName().equalsIgnoreCase(Config.getConfig().getString("achievement-player")))
				achievement(k, 3);
			// 12 and then 13 kills each give their own achievement.
			if (getKills(k) == 12)
				achievement(k, 5);
			if (getKills(k) == 13)
				achievement(k, 21);
			if (k.getHealth() <= 1)
				achievement(k, 8);
			if (k.getHealth() >= 20)
				achievement(k, 9);
			ItemStack hand = k.getInventory().getItemInHand();
			if (hand == null || hand.getType() == Material.AIR)
				achievement(k, 11);
			// A killer no longer among the living gets achievement 13.
			if (!players.contains(k))
				achievement(k, 13);
			Material m = p.getLocation().getBlock().getType();
			if (m == Material.WATER || m == Material.STATIONARY_WATER)
				achievement(k, 22);
		}
		ArrayList<ItemStack> drops = new ArrayList<>();
		for (ItemStack i : p.getInventory().getContents())
			if (i != null && i.getType() != Material.AIR)
				drops.add(i);
		for (ItemStack i : p.getInventory().getArmorContents())
			if (i != null && i.getType() != Material.AIR)
				drops.add(i);
		Location loc = p.getLocation();
		// With the chest special, drops go into an ender chest on the death block, logged so reset
		// restores the block. Otherwise the drops are thrown and tracked for removal.
		if (Special.hasSelected(p, "chest")) {
			Block b = loc.getBlock();
			addBlock(b);
			b.setType(Material.ENDER_CHEST);
			Inventory inv = Bukkit.createInventory(null, 45, Messages.msg(p, "deathchest"));
			inv.addItem(drops.toArray(new ItemStack[0]));
			deathchests.put(b.getLocation(), inv);
		} else
			for (ItemStack i : drops)
				addItem(loc.getWorld().dropItemNaturally(loc, i));
		// Cleared only after the drops were collected.
		restore(p);
		Spectator.make(p, this);
		Messages.info(p, "spec");
		updateSigns();
		updateScoreboards();
		// Runs last, after the spectator switch and the messages.
		checkEnd();
	}

	private void achievement(Player p, int id) {
		me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, id);
	}

	private void checkEnd() {
		if (!isRunning())
			return;
		// No one left ends without winners. One player left, or two teammates in TEAM, means all
		// remaining players win.
		if (players.isEmpty())
			end(null);
		else if (players.size() == 1 || (getType() == Type.TEAM && players.size() == 2 && isTeam(players.get(0), players.get(1))))
			end(getAllPlayers());
	}

	private void end(List<Player> winners) {
		// Timers stop first, so the round timer cannot call end again.
		cancel();
		status = Status.RESETTING;
		freeze = false;
		pvp = false;
		if (winners != null) {
			List<String> names = new ArrayList<>();
			for (Player w : winners) {
				names.add(w.getName());
				Messages.success(w, "won");
				Stats.addWin(w);
				Points.addPoints(w, 100);
				if (!opened.contains(w))
					achievement(w, 6);
				// 420 seconds is 7 minutes after the freeze.
				if (time <= 420)
					achievement(w, 7);
			}
			for (Player t : getAudience())
				if (!winners.contains(t))
					Messages.info(t, "value", Messages.msg(t, "won1", String.join(", ", names)) + " " + Messages.msg(t, "won2"));
		}
		// Survivors keep only the exit item during the restart countdown.
		for (Player p : players) {
			restore(p);
			p.getInventory().setItem(8, lobbyItem(p, Material.SLIME_BALL, ChatColor.AQUA, "exit"));
			p.updateInventory();
		}
		updateSigns();
		roundTask = new BukkitRunnable() {
			int i = 10;

			@Override
			public void run() {
				if (i > 0) {
					if (speaks(i))
						for (Player t : getAudience())
							Messages.info(t, i == 1 ? "restart2" : "restart1", i);
					i--;
					return;
				}
				// BukkitRunnable.cancel stops this timer itself, not the game's cancel.
				cancel();
				for (Player t : getAudience())
					leaveArena(t);
				reset();
			}
		}.runTaskTimer(Main.instance, 0, 20);
	}

	private void cancel() {
		stopCountdown();
		if (roundTask != null)
			roundTask.cancel();
		roundTask = null;
	}

	private void reset() {
		// Backwards, so the first logged state of each block is applied last.
		for (int i = blocks.size() - 1; i >= 0; i--) {
			BlockLogger b = blocks.get(i);
			// Without physics, so restored blocks do not update their neighbours.
			b.getLocation().getBlock().setTypeIdAndData(b.getID(), b.getData(), false);
		}
		for (org.bukkit.entity.Item i : items)
			i.remove();
		for (Location loc : chests) {
			BlockState st = loc.getBlock().getState();
			if (st instanceof Chest)
				((Chest) st).getInventory().clear();
			Chests.chest.remove(loc);
		}
		blocks.clear();
		items.clear();
		chests.clear();
		deathchests.clear();
		kills.clear();
		fish.clear();
		teams.clear();
		invites.clear();
		opened.clear();
		deaths = 0;
		time = 0;
		start = false;
		// LOBBY is set before the signs are redrawn, so they show it.
		status = Status.LOBBY;
		updateSigns();
	}

	public void fish(Player p) {
		fish.put(p, getFish(p) + 1);
	}

	public int getFish(Player p) {
		return fish.getOrDefault(p, 0);
	}

	/** Chests.onClick: the player opened a chest this round. */
	public void chestOpened(Player p) {
		opened.add(p);
	}

	// Leaving

	public void leaveArena(Player p) {
		// Spectators are found through Spectator, since they are not in players.
		boolean spectator = Spectator.getGame(p) == this;
		if (!players.contains(p) && !spectator)
			return;
		// The event fires before any state changes.
		Bukkit.getPluginManager().callEvent(new ArenaLeaveEvent(p, this));
		players.remove(p);
		if (spectator)
			Spectator.remove(p);
		removeHolo(p);
		Player t = teams.remove(p);
		if (t != null)
			teams.remove(t);
		invites.remove(p);
		DamageListener.hits.remove(p);
		restore(p);
		// Undoes any hiding, so every online player sees the leaver again.
		for (Player on : Bukkit.getOnlinePlayers())
			on.showPlayer(p);
		p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
		Music.stop(p);
		Stats.save(p);
		Location place = places.remove(p);
		// With bungeecord on, the player goes to the lobby server instead of back to the saved
		// place.
		if (Config.getConfig().getBoolean("bungeecord"))
			toServer(p);
		else if (place != null)
			p.teleport(place);
		// During server stop only the player is cleaned up; messages, signs and the end check are
		// skipped.
		if (Main.serverstop)
			return;
		send("left", p.getName());
		updateSigns();
		updateScoreboards();
		// Dropping below startplayers stops the countdown; a later join reaching it starts a new
		// one.
		if (isLobbyCounting() && players.size() < getStartPlayers())
			stopCountdown();
		// A leave during a round can end it just like a death.
		checkEnd();
	}

	public void toServer(Player p) {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		// BungeeCord's "Connect" plugin message: the subchannel, then the target server name.
		out.writeUTF("Connect");
		out.writeUTF(Config.getConfig().getString("lobby-server"));
		p.sendPluginMessage(Main.instance, "BungeeCord", out.toByteArray());
	}

	private void send(String key, Object... values) {
		// Living players only; spectators do not get these messages.
		for (Player p : players)
			Messages.info(p, key, values);
	}

	/** The living players and the spectators of this game. */
	private List<Player> getAudience() {
		List<Player> list = getAllPlayers();
		list.addAll(Spectator.getSpectators(this));
		return list;
	}

	public List<Player> getPlayersInArena() {
		// The live list itself, unlike getAllPlayers' copy.
		return players;
	}

	public List<Player> getAllPlayers() {
		return new ArrayList<>(players);
	}

	public int getPlayersAmount() {
		return players.size();
	}

	public boolean isInGame(Player p) {
		return players.contains(p);
	}

	public boolean isLobby() {
		return status == Status.LOBBY;
	}

	public String getName(Player p) {
		return ChatColor.stripColor(p.getDisplayName());
	}

	public void addChest(Location loc) {
		chests.add(loc);
	}

	public void addItem(org.bukkit.entity.Item i) {
		items.add(i);
	}

	public void addBlock(Block b) {
		blocks.add(new BlockLogger(b));
	}

	/**
	 * For callers that already know the previous type id and data.
	 */
	public void addBlock(Location loc, int id, byte data) {
		blocks.add(new BlockLogger(loc, id, data));
	}
}
