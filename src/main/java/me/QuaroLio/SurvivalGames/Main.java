/*
 * Plugin entry point that wires the survival games plugin into the server. On enable it loads
 * configs, registers the sg command, restores saved games, registers event listeners, detects
 * optional plugins and connects MySQL, then loads stats for players already online. On disable it
 * pulls players out of games and spectating, saves their stats and closes the database. The static
 * instance, the sql field and the error reporter are shared with the rest of the plugin, and sql
 * stays null whenever the database is off or failed, which makes achievement storage use the data
 * config.
 */
package me.QuaroLio.SurvivalGames;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import me.QuaroLio.SurvivalGames.Commands.SG;
import me.QuaroLio.SurvivalGames.Commands.SGTabCompleter;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Listener.AchievementListener;
import me.QuaroLio.SurvivalGames.Listener.BreakListener;
import me.QuaroLio.SurvivalGames.Listener.ChatListener;
import me.QuaroLio.SurvivalGames.Listener.ClickListener;
import me.QuaroLio.SurvivalGames.Listener.ColorListener;
import me.QuaroLio.SurvivalGames.Listener.CommandListener;
import me.QuaroLio.SurvivalGames.Listener.DamageListener;
import me.QuaroLio.SurvivalGames.Listener.ExplosionListener;
import me.QuaroLio.SurvivalGames.Listener.FoodListener;
import me.QuaroLio.SurvivalGames.Listener.InteractListener;
import me.QuaroLio.SurvivalGames.Listener.ItemListener;
import me.QuaroLio.SurvivalGames.Listener.JoinListener;
import me.QuaroLio.SurvivalGames.Listener.MoveListener;
import me.QuaroLio.SurvivalGames.Listener.PingListener;
import me.QuaroLio.SurvivalGames.Listener.PlaceListener;
import me.QuaroLio.SurvivalGames.Listener.QuitListener;
import me.QuaroLio.SurvivalGames.Listener.SetupListener;
import me.QuaroLio.SurvivalGames.Listener.Signs;
import me.QuaroLio.SurvivalGames.Listener.SpecialListener;
import me.QuaroLio.SurvivalGames.Listener.TrailListener;
import me.QuaroLio.SurvivalGames.Music.Music;
import me.QuaroLio.SurvivalGames.Shop.ShopListener;
import me.QuaroLio.SurvivalGames.Utils.Chests;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;
import me.QuaroLio.SurvivalGames.Utils.Spectator;
import me.QuaroLio.SurvivalGames.Utils.Stats;
import me.QuaroLio.SurvivalGames.Utils.Top10;
import me.QuaroLio.VIPHide.VIPHide;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set first in onEnable; static initializers elsewhere, such as the achievement manager, read
	 * it and plugin.sql.
	 */
	public static Main instance;
	/**
	 * Becomes true at the start of onDisable, before players are removed from arenas.
	 */
	public static boolean serverstop = false;
	private static SimpleConfig data;

	/**
	 * Holds the VIPHide plugin when it is enabled at startup; otherwise it stays null.
	 */
	public VIPHide hide;
	public MySQL sql;

	/**
	 * Prefixes [SG], turns & color codes into section-sign codes and prints to the console; a null
	 * message or a missing console sender prints nothing.
	 */
	public static void broadcast(String message) {
		if (message == null)
			return;
		if (Bukkit.getConsoleSender() == null)
			return;
		try {
			message = ChatColor.translateAlternateColorCodes('&', message);
			Bukkit.getConsoleSender().sendMessage("[SG] " + message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a report with an exception: error-message and error-report
	 * 		
	 * @param e Exception
	 */
	public static void error(Exception e) {
		// A null exception message, as with a bare NullPointerException, becomes UNKOWN ERROR in
		// the console line.
		String message = "There is an error: &4%error%";
		if (e.getMessage() != null) {
			message = message.replace("%error%", e.getMessage());
		} else {
			message = message.replace("%error%", "UNKOWN ERROR");
		}
		broadcast(message);
		try {
			// Opens the file in append mode, so errors.report grows with each call; any
			// IOException while writing is ignored.
			File error = new File(instance.getDataFolder(), "errors.report");
			FileWriter fw = new FileWriter(error, true);
			PrintWriter pw = new PrintWriter(fw);
			pw.write("<-- System-data -->");
			pw.write("\nVersion: " + instance.getDescription().getVersion());
			pw.write("\nServerversion: " + Bukkit.getVersion());
			Date d = new Date();
			// Only hours, minutes and seconds are recorded, without zero padding, e.g. 9:5:3.
			pw.write("\nTime: " + d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds());
			pw.write("\nInstalled Plugins: " + Bukkit.getPluginManager().getPlugins().length + "\n|---|\n");
			String plugins = "";
			for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
				plugins += p.getName() + ", ";
			}
			// Drops the trailing ", " after the last name, e.g. "A, B, " becomes "A, B".
			plugins = plugins.substring(0, plugins.length() - 2);
			pw.write(plugins);

			pw.write("\n|---|");

			pw.write("\n<<<ERROR-MESSAGE>>>\n");
			e.printStackTrace(pw);
			pw.write("\n\n");
			pw.close();
		} catch (IOException e1) {
		}

	}

	public void onEnable() {

		try {
			// Assigned before anything else so that static code reached from the steps below can
			// use Main.instance.
			instance = this;
			loadConfig();

			data = Config.getData();

			if (Config.getConfig().getBoolean("bungeecord"))
				Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

			new Updater(this, 1);

			PluginCommand sg = getCommand("sg");
			sg.setExecutor(new SG());

			sg.setTabCompleter(new SGTabCompleter());
			sg.setUsage(Messages.defaultColor + "Type §6/<command> " + Messages.defaultColor + "to see a list of commands!");

			// Listeners are registered before setupSQL, and sql stays null until setupSQL assigns
			// it, so anything that reads it earlier sees no database.
			loadGames();
			loadListener();
			setupPlugins();
			setupSQL();
			// Covers players who joined before the listeners were registered, for example after a
			// reload.
			for (Player p : Bukkit.getOnlinePlayers()) {
				Stats.load(p);
			}

			Top10.load();
		} catch (Exception e) {
			error(e);
		}

	}

	public void onDisable() {
		serverstop = true;
		// Each online player is taken out of a game or out of spectator mode before their stats
		// are saved.
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (Manager.getGame(p) != null) {
				Manager.getGame(p).leaveArena(p);
			}
			if (Spectator.is(p))
				Spectator.remove(p);
			Stats.save(p);
		}
		// sql is null when MySQL is disabled or failed to connect at startup.
		if (sql != null) {

			if (sql.checkConnection()) {

				sql.closeConnection();

			}
		}

	}

	private void loadConfig() {
		Config.load();
	}

	private void loadGames() {

		// Each key under Games is rebuilt; a key that createGame cannot rebuild is deleted from
		// the data file, which is saved immediately.
		if (data.contains("Games")) {

			for (String key : data.getConfigurationSection("Games").getKeys(false)) {

				Game g = Manager.createGame(key);
				if (g != null)
					Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Game §6" + g.getName() + Messages.defaultColor + " loaded");
				else {
					Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Found a broken game: §6" + key);
					Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Removing it...");
					data.set("Games." + key, null);
					data.saveConfig();
					Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Removed the broken game §6" + key);
				}

			}

		}

	}

	/**
	 * Each step only logs or links an optional plugin when it is enabled, so none of them is
	 * required.
	 */
	private void setupPlugins() {
		setupVIPHide();
		setupPointsAPI();
		setupPlayerPoints();
		setupNoteBlockAPI();
	}

	private void setupVIPHide() {
		if (Bukkit.getPluginManager().isPluginEnabled("VIPHide")) {
			hide = (VIPHide) Bukkit.getPluginManager().getPlugin("VIPHide");
			Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Found §6VIPHide" + Messages.defaultColor + "!");
		}
	}

	private void setupPointsAPI() {
		if (Bukkit.getPluginManager().isPluginEnabled("PointsAPI")) {
			Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Found §6PointsAPI" + Messages.defaultColor + "!");
		}
	}

	private void setupPlayerPoints() {
		if (Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")) {
			Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Found §6PlayerPoints" + Messages.defaultColor + "!");
		}
	}

	private void setupNoteBlockAPI() {
		// The music folder is created whether or not NoteBlockAPI is enabled; songs are loaded
		// only when it is.
		if (!new File(getDataFolder() + "/music").exists())
			new File(getDataFolder() + "/music").mkdir();
		if (Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI")) {
			Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Found §6NoteBlockAPI" + Messages.defaultColor + "!");
			int songs = Music.loadSongs();
			Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " Loaded §6" + songs + " §c'.nbs' " + Messages.defaultColor + "songs");
		}
	}

	private void loadListener() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new SetupListener(), this);
		pm.registerEvents(new Signs(), this);
		pm.registerEvents(new BreakListener(), this);
		pm.registerEvents(new PlaceListener(), this);
		pm.registerEvents(new QuitListener(), this);
		pm.registerEvents(new InteractListener(), this);
		pm.registerEvents(new ItemListener(), this);
		pm.registerEvents(new DamageListener(), this);
		pm.registerEvents(new AchievementListener(), this);
		pm.registerEvents(new ClickListener(), this);
		pm.registerEvents(new Chests(), this);
		pm.registerEvents(new MoveListener(), this);
		pm.registerEvents(new CommandListener(), this);
		pm.registerEvents(new ShopListener(), this);
		pm.registerEvents(new FoodListener(), this);
		pm.registerEvents(new Spectator(), this);
		pm.registerEvents(new ExplosionListener(), this);
		pm.registerEvents(new SpecialListener(), this);
		pm.registerEvents(new TrailListener(), this);
		pm.registerEvents(new ColorListener(), this);
		pm.registerEvents(new JoinListener(), this);
		pm.registerEvents(new PingListener(), this);
		pm.registerEvents(new ChatListener(), this);
	}

	/**
	 * Reads connection settings from the main config, connects and creates the four tables used
	 * for stats, achievements, shop items and settings; with sql.enable false nothing happens and
	 * sql keeps its value.
	 */
	public void setupSQL() {
		SimpleConfig cfg = Config.getConfig();
		if (cfg.getBoolean("sql.enable")) {

			String host = cfg.getString("sql.host");
			String user = cfg.getString("sql.user");
			String password = cfg.getString("sql.pass");
			String database = cfg.getString("sql.database");
			int port = cfg.getInt("sql.port");

			try {
				sql = new MySQL(this, host, port, database, user, password);
				sql.openConnection();

				if (sql.checkConnection()) {

					sql.createTable("sg_stats",
							"Player varchar(50) NOT NULL DEFAULT '',Kills int(9),Points int(12),Deaths int(9),Games int(9),Wins int(9),PRIMARY KEY (Player),UNIQUE KEY Player (Player)");

					sql.createTable("sg_ach",
							"ID MEDIUMINT NOT NULL AUTO_INCREMENT,Player_ID varchar(50) NOT NULL,ach int(4) NOT NULL,PRIMARY KEY (ID)");

					sql.createTable("sg_shop",
							"ID MEDIUMINT NOT NULL AUTO_INCREMENT,Player_ID varchar(50) NOT NULL,Item_Cat int(2) NOT NULL,Item_ID varchar(50) NOT NULL,Item_Active BOOLEAN NOT NULL,PRIMARY KEY (ID)");

					sql.createTable("sg_settings",
							"ID MEDIUMINT NOT NULL AUTO_INCREMENT,Player_ID varchar(50) NOT NULL, Setting varchar(50) NOT NULL,Value varchar(50) NOT NULL,PRIMARY KEY (ID)");

					Bukkit.getConsoleSender().sendMessage("[SG]" + Messages.defaultColor + " MySQL loaded");

				} else {

					// A connection that does not check out leaves sql null, the same as a thrown
					// exception, so achievements are then kept in the data config.
					sql = null;

				}
			} catch (Exception e) {
				error(e);
				sql = null;
			}

		}
	}

}
