// Stand-in for the server: loads plugins, runs console lines, dispatches events and commands.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;

public class CraftServer implements Server, PluginManager, Messenger {
	private static final List<String> printed = new ArrayList<>();
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, ClassLoader> loaders = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<String, String> permissions = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	public final Set<String> channels = new HashSet<>();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public final CraftScheduler scheduler = new CraftScheduler();
	public final CraftWorld world = new CraftWorld();
	public final Console console = new Console(this);
	public final YamlConfiguration state;
	public boolean stopped;
	private final CraftScoreboardManager scoreboards = new CraftScoreboardManager();

	private record Handler(Listener listener, Method method, EventHandler info, Plugin plugin) {
	}

	private CraftServer(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
		state = YamlConfiguration.loadConfiguration(new File(folder, "server.yml"));
		world.load(state);
	}

	/** Starts a server in the folder and enables the named stand-in plugins of this jar. */
	public static CraftServer start(File folder, String... standins) {
		if (!(System.out instanceof Tee))
			System.setOut(new Tee(System.out));
		CraftServer s = new CraftServer(folder);
		try {
			for (String name : standins)
				s.enable(new PluginDescriptionFile(CraftServer.class.getResourceAsStream("/standin/" + name + ".yml")), CraftServer.class.getClassLoader());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return s;
	}

	/** Loads plugin.yml and the classes child-first from a jar or a classes folder, then enables the plugin. */
	public Plugin load(File jar) {
		try {
			Loader loader = new Loader(jar.toURI().toURL());
			PluginDescriptionFile d = new PluginDescriptionFile(loader.getResource("plugin.yml").openStream());
			loader.depends.addAll(d.getDepend());
			loader.depends.addAll(d.getSoftDepend());
			// Each plugin is enabled right after it loads, so the jars in plugins/ come up in
			// file-name order. Here depend and softdepend only widen class lookup, whereas Bukkit
			// orders enabling by them and refuses a plugin whose hard dependency is missing.
			return enable(d, loader);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Loads each jar in the folder's plugins/, by name, as a server does at its start. */
	public void loadPlugins() {
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null)
			Arrays.stream(jars).sorted().forEach(this::load);
	}

	private Plugin enable(PluginDescriptionFile d, ClassLoader loader) throws ReflectiveOperationException {
		JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
		p.init(d, new File(folder, "plugins/" + d.getName()), loader);
		d.getCommands().forEach((name, c) -> {
			c = c == null ? Map.of() : c;
			Object a = c.getOrDefault("aliases", List.of());
			List<String> aliases = a instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(a.toString());
			PluginCommand cmd = new PluginCommand(String.valueOf(c.getOrDefault("usage", "")), (String) c.get("permission"));
			// A command name or alias that is already taken keeps its first owner, and the later
			// plugin's is dropped, with no plugin:name fallback label like the one Bukkit's
			// command map registers.
			commands.putIfAbsent(name.toLowerCase(), cmd);
			aliases.forEach(al -> commands.putIfAbsent(al.toLowerCase(), cmd));
		});
		d.getPermissions().forEach((name, perm) -> permissions.put(name.toLowerCase(), perm == null ? "op" : String.valueOf(perm.getOrDefault("default", "op")).toLowerCase()));
		plugins.add(p);
		loaders.put(d.getName().toLowerCase(), loader);
		try {
			p.setEnabled(true);
		} catch (Throwable e) {
			report("enabling " + d.getName(), e);
		}
		return p;
	}

	/** Runs console lines and returns what they printed. */
	public List<String> run(String... lines) {
		int from;
		synchronized (printed) {
			from = printed.size();
		}
		for (String line : lines)
			console.run(line);
		synchronized (printed) {
			return new ArrayList<>(printed.subList(from, printed.size()));
		}
	}

	/** Disables the plugins (last enabled first); the players leave without events. */
	public void stop() {
		stopped = true;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			try {
				plugins.get(i).setEnabled(false);
			} catch (Throwable e) {
				report("disabling " + plugins.get(i).getName(), e);
			}
			scheduler.cancelTasks(plugins.get(i));
		}
		players.clear();
		save();
		Bukkit.setServer(null);
	}

	void save() {
		world.save(state);
		try {
			state.save(new File(folder, "server.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void print(String line) {
		System.out.println(line);
	}

	/** A handler, task or command threw: the server reports it and goes on. */
	public static void report(String where, Throwable e) {
		if (e instanceof InvocationTargetException i)
			e = i.getCause();
		print("[error] " + where + ": " + e);
		e.printStackTrace();
	}

	public boolean hasPermission(CommandSender s, String perm) {
		String def = permissions.getOrDefault(perm.toLowerCase(), "op");
		// An op passes every check here, even for a permission whose default is false or not op,
		// where Bukkit denies ops both. A non-op passes only on true or not op, and spellings such
		// as notop count as op here.
		return s.isOp() || def.equals("true") || def.equals("not op");
	}

	public String getVersion() {
		// A fixed string, where a real server names its own build.
		return "stand-in (MC: 1.8.8)";
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		if (getPlayerExact(name) != null)
			return getPlayerExact(name);
		// Gives the first prefix match in join order, where Bukkit picks the online name closest
		// in length to the one asked for.
		for (CraftPlayer p : players.values())
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()))
				return p;
		return null;
	}

	public Player getPlayer(UUID id) {
		for (CraftPlayer p : players.values())
			if (p.getUniqueId().equals(id))
				return p;
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		if (p != null)
			return p;
		if (state.isConfigurationSection("names"))
			for (String id : state.getConfigurationSection("names").getKeys(false))
				if (name.equalsIgnoreCase(state.getString("names." + id)))
					return getOfflinePlayer(UUID.fromString(id));
		return new CraftOfflinePlayer(name, uuid(name));
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		return p != null ? p : new CraftOfflinePlayer(state.getString("names." + id), id);
	}

	/** A player known by name (the server keeps the names of players who were online). */
	private record CraftOfflinePlayer(String getName, UUID getUniqueId) implements OfflinePlayer {
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld(String name) {
		// Only the one world exists, and its name must match in case.
		return world.getName().equals(name) ? world : null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public Messenger getMessenger() {
		return this;
	}

	public CraftScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size > 54)
			throw new IllegalArgumentException("A chest inventory has 1 to 6 rows of 9 slots, not " + size);
		return new CraftInventory(owner, size, title);
	}

	public void broadcastMessage(String message) {
		players.values().forEach(p -> p.sendMessage(message));
		console.sendMessage(message);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Runs a command line (without the slash); false when no plugin has that command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand cmd = getPluginCommand(words[0]);
		if (cmd == null)
			return false;
		if (cmd.getPermission() != null && !sender.hasPermission(cmd.getPermission())) {
			sender.sendMessage("You do not have permission to use this command.");
			return true;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		try {
			if (cmd.getExecutor() == null || !cmd.getExecutor().onCommand(sender, cmd, words[0], args))
				for (String u : cmd.getUsage().replace("<command>", words[0]).split("\n"))
					if (!u.isEmpty())
						sender.sendMessage(u);
		} catch (Throwable e) {
			sender.sendMessage("An internal error occurred while performing this command.");
			report("command /" + line, e);
		}
		return true;
	}

	/** Tab completions of a typed line starting with a slash. */
	public List<String> complete(Player p, String line) {
		String[] words = line.substring(1).split(" ", -1);
		List<String> r = new ArrayList<>();
		PluginCommand cmd = getPluginCommand(words[0]);
		if (words.length == 1)
			commands.keySet().stream().filter(c -> c.startsWith(words[0].toLowerCase())).forEach(c -> r.add("/" + c));
		else if (cmd != null && (cmd.getPermission() == null || p.hasPermission(cmd.getPermission()))) {
			String[] args = new String[words.length - 1];
			System.arraycopy(words, 1, args, 0, args.length);
			List<String> l = null;
			try {
				l = cmd.getTabCompleter() == null ? null : cmd.getTabCompleter().onTabComplete(p, cmd, words[0], args);
			} catch (Throwable e) {
				report("tab completion of " + line, e);
			}
			if (l == null)
				players.values().stream().map(CraftPlayer::getName).filter(n -> n.toLowerCase().startsWith(args[args.length - 1].toLowerCase())).forEach(r::add);
			else
				r.addAll(l);
		}
		return r;
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin p : plugins)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = getPlugin(name);
		return p != null && p.isEnabled();
	}

	/** Every method with @EventHandler and one Event parameter, private and static ones included. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) {
				EventHandler info = m.getAnnotation(EventHandler.class);
				if (info != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
					m.setAccessible(true);
					handlers.add(new Handler(listener, m, info, plugin));
				}
			}
		handlers.sort(Comparator.comparing(h -> h.info.priority()));
	}

	/** Hands the event to every handler whose parameter type fits, by priority. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			Class<?> type = h.method.getParameterTypes()[0];
			// PlayerInteractAtEntityEvent has a handler list of its own in Bukkit, so its parent's handlers do not see it.
			if (!h.plugin.isEnabled() || !type.isInstance(event) || event instanceof PlayerInteractAtEntityEvent && type != event.getClass())
				continue;
			if (h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled())
				continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (Throwable e) {
				report("passing " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e);
			}
		}
	}

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		// The plugin is ignored and the channel name goes unchecked, where Bukkit's messenger
		// rejects a null or overlong channel.
		channels.add(channel);
	}

	/** Child-first, so a second load in the same JVM gets fresh static state; then the plugins named in depend and softdepend. */
	private class Loader extends URLClassLoader {
		final List<String> depends = new ArrayList<>();

		Loader(URL url) {
			super(new URL[] { url }, CraftServer.class.getClassLoader());
		}

		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			try {
				return own(name);
			} catch (ClassNotFoundException e) {
				for (String d : depends)
					try {
						if (loaders.get(d.toLowerCase()) instanceof Loader l)
							return l.own(name);
					} catch (ClassNotFoundException other) {
					}
				return getParent().loadClass(name);
			}
		}

		/** A class of this plugin's own jar or folder. */
		Class<?> own(String name) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		}

		public URL getResource(String name) {
			URL u = findResource(name);
			return u != null ? u : super.getResource(name);
		}
	}

	/** System.out that also keeps each printed line for run(). */
	private static class Tee extends PrintStream {
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		Tee(PrintStream out) {
			super(out, true);
		}

		public synchronized void write(int b) {
			super.write(b);
			if (b != '\n')
				line.write(b);
			else
				synchronized (printed) {
					printed.add(line.toString(StandardCharsets.UTF_8).replace("\r", ""));
					line.reset();
				}
		}

		public synchronized void write(byte[] buf, int off, int len) {
			for (int i = off; i < off + len; i++)
				write(buf[i]);
		}
	}
}
