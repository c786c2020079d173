/*
 * Turns message keys into colored, prefixed chat lines for players or the console. Each send
 * method takes its text from a Language chosen per player, or from default English for the
 * console, and manage then expands color placeholders and fills the %v slots with the given
 * values. Languages live in a static map that setup creates on the first lookup. A player's
 * language is found by reading the client locale through reflection.
 */
package me.QuaroLio.SurvivalGames.Language;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;

import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Messages {
	public static String prefix = "SurvivalGames";
	public static ChatColor defaultColor = ChatColor.getByChar('7');
	private static HashMap<String, Language> languages = new HashMap<>();

	static {
		// Runs at class load and replaces the default with the configured prefix; a missing option
		// leaves it null, which prints as "null".
		prefix = Config.getConfig().getString("prefix");
	}

	/**
	 * Players get their own language through msg(Player, ...). For any other sender the message
	 * goes to the server console in the default language.
	 */
	public static void info(CommandSender sender, String key, Object... values) {
		if (sender instanceof Player) {
			info((Player) sender, key, values);
		} else {
			info(key, values);
		}
	}

	public static void info(Player p, String key, Object... values) {
		// msg(p, key) already expands the placeholders with no values and leaves the %v slots
		// intact. manage then fills them, so the text passes through manage twice and & codes
		// inside values are translated too.
		p.sendMessage("§7[§b" + prefix + "§7] " + defaultColor +
				manage(msg(p, key), values));
	}

	public static void info(String key, Object... values) {
		Bukkit.getConsoleSender()
				.sendMessage("§7[§b" + prefix + "§7] " + defaultColor +
						manage(msg(key), values));
	}

	public static void error(CommandSender sender, String key, Object... values) {
		if (sender instanceof Player) {
			error((Player) sender, key, values);
		} else {
			error(key, values);
		}
	}

	public static void error(Player p, String key, Object... values) {
		// Error, info and success differ only in the prefix color: §c here, §b for info and §a for
		// success.
		p.sendMessage("§7[§c" + prefix + "§7] " +
				defaultColor + manage(msg(p, key), values));
	}

	public static void error(String key, Object... values) {
		Bukkit.getConsoleSender()
				.sendMessage("§7[§c" + prefix + "§7] " + defaultColor +
						manage(msg(key), values));
	}

	public static void success(CommandSender sender, String key, Object... values) {
		if (sender instanceof Player) {
			success((Player) sender, key, values);
		} else {
			success(key, values);
		}
	}

	public static void success(Player p, String key, Object... values) {
		p.sendMessage("§7[§a" + prefix + "§7] " +
				defaultColor + manage(msg(p, key), values));
	}

	public static void success(String key, Object... values) {
		Bukkit.getConsoleSender()
				.sendMessage("§7[§a" + prefix + "§7] " + defaultColor +
						manage(msg(key), values));
	}

	private static String manage(String msg, Object... values) {
		if (msg == null) {
			msg = "There is an error with a message";
		}
		msg = msg.replace("%h1", "&6");
		msg = msg.replace("%h2", "&c");
		// Order matters: the highlights become & codes, which the final translate converts.
		// Example: "Du hast %h1%v%r" with value 3 becomes "Du hast &63" plus the default color,
		// and &6 then turns into §6.
		msg = msg.replace("%r", defaultColor + "");
		int i = 0;
		while (msg.contains("%v") && i < values.length) {
			// quoteReplacement stops $ and \ in values from being read as group references. The
			// loop ends when either slots or values run out, so extra values are dropped and
			// unfilled %v slots stay.
			msg = msg.replaceFirst("%v", Matcher.quoteReplacement(values[(i++)] + ""));
		}
		return ChatColor.translateAlternateColorCodes('&', msg);
	}

	public static String msg(Player p, String msg, Object... values) {
		setup();
		Language language = Settings.getLanguage(p);
		String message = language.getError(p, msg);
		if (language.getList(p).containsKey(msg)) {
			message = language.getList(p).get(msg);
		}
		return manage(message, values);
	}

	public static String msg(CommandSender sender, String key, Object... values) {
		if (sender instanceof Player)
			return msg((Player) sender, key, values);
		return msg(key, values);
	}

	public static String msg(String msg, Object... values) {
		// The console path uses the default language with a null player; an unknown key returns
		// the error text without placeholder expansion.
		if (!getDefault().getList(null).containsKey(msg)) {
			return ChatColor.translateAlternateColorCodes('&', getDefault().getError(null, msg));
		}
		return manage(getDefault().getList(null).get(msg), values);
	}

	private static void setup() {
		if (languages.isEmpty()) {
			// en_us and en_gb hold separate English instances, so getKey, which compares by
			// identity, maps each one back to its own key.
			languages.put("en_us", new English());
			languages.put("en_gb", new English());
			languages.put("de_de", new German());
			languages.put("auto", new Automatic());
		}
	}

	public static Language getNext(String key) {
		setup();
		// Cycles en_us to auto to de_de and back to en_us; en_gb also steps to auto, and an
		// unknown key gives the default. A null key throws NullPointerException.
		switch (key) {
			case "en_us":
				return languages.get("auto");
			case "en_gb":
				return languages.get("auto");
			case "de_de":
				return languages.get("en_us");
			case "auto":
				return languages.get("de_de");
		}
		return getDefault();
	}

	public static Language getLanguage(Player p) {
		setup();
		// A locale such as en_US is lowercased to en_us; the empty result of a failed lookup falls
		// back to the default.
		String name = getPlayer(p).toLowerCase();
		if (languages.containsKey(name)) {
			return languages.get(name);
		} else {
			return getDefault();
		}
	}

	public static Language getLanguage(String key) {
		setup();
		if (languages.containsKey(key.toLowerCase())) {
			return languages.get(key.toLowerCase());
		} else {
			return getDefault();
		}
	}

	public static String getKey(Language language) {
		for (String name : languages.keySet()) {
			if (language == languages.get(name)) {
				return name;
			}
		}
		return "auto";
	}

	private static Language getDefault() {
		setup();
		return languages.get("en_us");
	}

	// Reads the client locale from the server-side player handle via reflection
	private static String getPlayer(Player p) {
		Object entityplayer = null;
		try {
			// If getHandle is not among the runtime class's declared methods, get returns null and
			// invoke throws, which the catch turns into an empty string.
			Method getHandle = get("getHandle", p.getClass());
			entityplayer = getHandle.invoke(p, (Object[]) null);
		} catch (Exception ex) {
			return "";
		}

		Field language;
		try {
			// getDeclaredField searches only the handle's own class, not its superclasses; on
			// failure the locale is empty.
			language = entityplayer.getClass().getDeclaredField("locale");
		} catch (NoSuchFieldException | SecurityException ex) {
			return "";
		}
		language.setAccessible(true);
		String lang = "";
		try {
			lang = (String) language.get(entityplayer);
		} catch (IllegalArgumentException | IllegalAccessException ex) {
			return "";
		}
		return lang;
	}

	private static Method get(String name, Class<?> clazz) {
		// Matches by name alone and returns the first declared method whatever its parameters;
		// inherited methods are not searched.
		for (Method m : clazz.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				return m;
			}
		}
		return null;
	}
}
