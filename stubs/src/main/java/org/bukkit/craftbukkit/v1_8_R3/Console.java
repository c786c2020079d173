// Stand-in for the server console: the sender of console commands and the reader of console lines.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld.Tile;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftArrow;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryView;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class Console implements ConsoleCommandSender {
	private final CraftServer server;
	private final CraftWorld world;

	Console(CraftServer server) {
		this.server = server;
		world = server.world;
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n"))
			CraftServer.print("[console] " + ChatColor.stripColor(line));
	}

	public String getName() {
		return "CONSOLE";
	}

	/**
	 * Grants every permission, while Bukkit's console, though an operator, is refused registered
	 * permissions whose default is false.
	 */
	public boolean hasPermission(String permission) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	/** Runs one console line, then shows the inventories that were opened or changed. */
	void run(String line) {
		line = line.replace("\r", "").stripLeading();
		if (line.isEmpty() || line.startsWith("#") || server.stopped)
			return;
		try {
			exec(line, line.split(" +"));
		} catch (RuntimeException e) {
			CraftServer.print("[server] cannot run \"" + line + "\": " + e);
		}
		for (CraftPlayer p : server.players.values()) {
			String text = p.open == null ? null : show(p.getName(), p.open);
			if (text != null && (p.open != p.shown || !text.equals(p.shownText)))
				CraftServer.print(text);
			p.shown = p.open;
			p.shownText = text;
		}
	}

	private void exec(String line, String[] w) {
		switch (w[0]) {
			case "connect" -> connect(w[1], w.length > 2 && !w[2].matches("\\d+") ? w[2] : "en_US", w.length > 2 && w[w.length - 1].matches("\\d+") ? Integer.parseInt(w[w.length - 1]) : 0);
			case "quit" -> {
				CraftPlayer p = player(w[1]);
				PlayerQuitEvent e = call(new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game"));
				server.players.remove(p.getName().toLowerCase());
				if (e.getQuitMessage() != null && !e.getQuitMessage().isEmpty())
					server.broadcastMessage(e.getQuitMessage());
			}
			case "op", "deop" -> {
				List<String> ops = server.state.getStringList("ops");
				ops.remove(w[1].toLowerCase());
				if (w[0].equals("op"))
					ops.add(w[1].toLowerCase());
				server.state.set("ops", ops);
				server.save();
				print(w[1] + (w[0].equals("op") ? " is an operator" : " is no operator"));
			}
			case "wait" -> server.scheduler.tick(Math.round(Double.parseDouble(w[1]) * 20));
			case "tick" -> server.scheduler.tick(w.length > 1 ? Long.parseLong(w[1]) : 1);
			case "setblock" -> {
				Block b = block(w, 1);
				ItemStack s = stack(w[4], 1);
				b.setType(s.getType());
				b.setData((byte) s.getDurability());
			}
			case "block" -> showBlock(block(w, 1));
			case "entities" -> {
				for (CraftEntity e : world.entities)
					world.print(CraftWorld.describe(e));
				if (world.entities.isEmpty())
					world.print("no entities");
			}
			case "ping" -> print("MOTD: " + ChatColor.stripColor(call(new ServerListPingEvent("A stand-in server")).getMotd()));
			case "plugins" -> print("plugins: " + String.join(", ", Arrays.stream(server.getPlugins()).map(p -> p.getName()).toList()));
			case "console" -> {
				String cmd = rest(line, 1).replaceFirst("^/", "");
				if (!server.dispatchCommand(this, cmd))
					sendMessage("Unknown command: /" + cmd.split(" ")[0]);
			}
			case "stop" -> server.stop();
			default -> act(player(w[0]), w, line);
		}
	}

	private void connect(String name, String locale, int ping) {
		if (server.players.containsKey(name.toLowerCase()))
			throw new IllegalArgumentException(name + " is online already");
		CraftPlayer p = new CraftPlayer(server, name, locale);
		p.getHandle().ping = ping;
		server.players.put(name.toLowerCase(), p);
		server.state.set("names." + p.getUniqueId(), name);
		server.save();
		PlayerJoinEvent e = call(new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game"));
		if (e.getJoinMessage() != null && !e.getJoinMessage().isEmpty())
			server.broadcastMessage(e.getJoinMessage());
	}

	/** A player line: NAME VERB ARGS. */
	private void act(CraftPlayer p, String[] w, String line) {
		if (w[1].startsWith("/")) {
			p.chat(rest(line, 1));
			return;
		}
		ItemStack held = p.getInventory().getItem(p.getInventory().held);
		if (held == null && List.of("eat", "enchant", "drop").contains(w[1])) {
			CraftServer.print("[" + p.getName() + "] holds nothing");
			return;
		}
		switch (w[1]) {
			case "chat" -> p.chat(rest(line, 2));
			case "tab" -> CraftServer.print("[" + p.getName() + "] tab: " + String.join(", ", server.complete(p, rest(line, 2))));
			case "tp" -> {
				Location from = p.getLocation();
				PlayerMoveEvent e = call(new PlayerMoveEvent(p, from, new Location(world, dbl(w[2]), dbl(w[3]), dbl(w[4]), from.getYaw(), from.getPitch())));
				if (!e.isCancelled())
					p.loc = e.getTo().clone();
				CraftServer.print("[" + p.getName() + "] at " + at(p.getLocation()));
			}
			case "give" -> p.getInventory().addItem(stack(w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1));
			case "hold" -> p.getInventory().held = Integer.parseInt(w[2]);
			case "inv" -> showPlayer(p);
			case "click" -> {
				int raw = Integer.parseInt(w[2]);
				InventoryView v = p.getOpenInventory();
				Inventory top = v.getTopInventory();
				boolean inTop = raw < top.getSize();
				if (!call(new InventoryClickEvent(v, inTop ? SlotType.CONTAINER : raw >= top.getSize() + 27 ? SlotType.QUICKBAR : SlotType.CONTAINER, raw, w.length > 3 && w[3].equals("right"))).isCancelled() && inTop && top.getItem(raw) != null && p.open == top) {
					ItemStack s = top.getItem(raw);
					top.setItem(raw, null);
					p.getInventory().addItem(s);
				}
			}
			case "put" -> {
				int raw = Integer.parseInt(w[2]);
				ItemStack s = stack(w[3], w.length > 4 && !w[4].equals("enchanted") ? Integer.parseInt(w[4]) : 1);
				if (line.endsWith(" enchanted"))
					s.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
				InventoryView v = p.getOpenInventory();
				int top = v.getTopInventory().getSize(), r = raw - top;
				(raw < top ? v.getTopInventory() : v.getBottomInventory()).setItem(raw < top ? raw : r < 27 ? r + 9 : r - 27, s);
			}
			case "close" -> p.closeInventory();
			case "rightclick", "leftclick", "step" -> {
				Block b = w.length > 4 ? block(w, 2) : null;
				Action a = w[1].equals("step") ? Action.PHYSICAL : w[1].equals("leftclick") ? Action.LEFT_CLICK_BLOCK : b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK;
				PlayerInteractEvent e = call(new PlayerInteractEvent(p, a, held, b, BlockFace.UP));
				if (a == Action.RIGHT_CLICK_BLOCK && !e.isCancelled() && b.getState() instanceof Chest c)
					p.openInventory(c.getInventory());
			}
			case "break" -> {
				Block b = block(w, 2);
				if (!call(new BlockBreakEvent(b, p)).isCancelled())
					b.setType(Material.AIR);
			}
			case "place" -> {
				Block b = block(w, 2);
				BlockState old = b.getState();
				ItemStack s = stack(w[5], 1);
				b.setType(s.getType());
				b.setData((byte) s.getDurability());
				if (call(new BlockPlaceEvent(b, old, p)).isCancelled())
					old.update();
			}
			case "sign" -> {
				Block b = block(w, 2);
				b.setType(Material.WALL_SIGN);
				String[] lines = (rest(line, 5) + "|||").split("\\|", -1);
				SignChangeEvent e = call(new SignChangeEvent(b, p, Arrays.copyOf(lines, 4)));
				if (!e.isCancelled() && b.getState() instanceof Sign s) {
					for (int i = 0; i < 4; i++)
						s.setLine(i, e.getLine(i));
					s.update();
				}
			}
			case "interact" -> {
				Entity e = entity(w[2]);
				call(new PlayerInteractEntityEvent(p, e));
				call(new PlayerInteractAtEntityEvent(p, e));
			}
			case "hit" -> damage(new EntityDamageByEntityEvent(p, entity(w[2]), DamageCause.ENTITY_ATTACK, w.length > 3 ? dbl(w[3]) : 1));
			case "shoot" -> {
				Entity target = entity(w[2]);
				double dmg = w.length > 3 ? dbl(w[3]) : 1;
				CraftArrow arrow = world.add(new CraftArrow(world, p.getLocation().add(0, 1.5, 0), p));
				call(new EntityShootBowEvent(p, arrow));
				new BukkitRunnable() {
					int flown;

					public void run() {
						Location l = arrow.getLocation(), t = target.getLocation();
						arrow.teleport(l.add((t.getX() - l.getX()) / (3 - flown), (t.getY() + 1 - l.getY()) / (3 - flown), (t.getZ() - l.getZ()) / (3 - flown)));
						if (++flown < 3 || arrow.isDead())
							return;
						cancel();
						arrow.remove();
						damage(new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE, dmg));
					}
				}.runTaskTimer(null, 1, 1);
			}
			case "hurt" -> damage(new EntityDamageEvent(p, DamageCause.valueOf(w[2].toUpperCase()), w.length > 3 ? dbl(w[3]) : 1));
			case "fish" -> call(new PlayerFishEvent(p));
			case "craft" -> {
				CraftInventory bench = new CraftInventory(null, 10, "Crafting", InventoryType.WORKBENCH);
				bench.setItem(0, stack(w[2], 1));
				if (!call(new CraftItemEvent(new CraftInventoryView(bench, p.getInventory(), p))).isCancelled())
					p.getInventory().addItem(bench.getItem(0));
			}
			case "eat" -> {
				call(new PlayerItemConsumeEvent(p, held.clone()));
				held.setAmount(held.getAmount() - 1);
				if (held.getAmount() <= 0)
					p.getInventory().setItem(p.getInventory().held, null);
			}
			case "enchant" -> {
				call(new EnchantItemEvent(p));
				held.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			}
			case "furnace" -> call(new InventoryClickEvent(new CraftInventoryView(new CraftInventory(null, 3, "Furnace", InventoryType.FURNACE), p.getInventory(), p), SlotType.RESULT, 2, false));
			case "drop" -> {
				CraftItem item = new CraftItem(world, p.getLocation(), held);
				if (!call(new PlayerDropItemEvent(p, item)).isCancelled()) {
					world.add(item);
					p.getInventory().setItem(p.getInventory().held, null);
				}
			}
			case "pickup" -> {
				CraftItem item = (CraftItem) entity(w[2]);
				if (!call(new PlayerPickupItemEvent(p)).isCancelled()) {
					item.remove();
					p.getInventory().addItem(item.getItemStack());
				}
			}
			case "hunger" -> {
				if (!call(new FoodLevelChangeEvent(p, p.food - 1)).isCancelled())
					p.food--;
			}
			default -> throw new IllegalArgumentException("unknown verb " + w[1]);
		}
	}

	private void damage(EntityDamageEvent e) {
		if (!call(e).isCancelled() && e.getEntity() instanceof CraftLivingEntity l)
			l.setHealth(l.getHealth() - e.getDamage());
	}

	private <T extends Event> T call(T e) {
		server.callEvent(e);
		return e;
	}

	private CraftPlayer player(String name) {
		CraftPlayer p = server.players.get(name.toLowerCase());
		if (p == null)
			throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	private Entity entity(String idOrName) {
		if (server.players.containsKey(idOrName.toLowerCase()))
			return server.players.get(idOrName.toLowerCase());
		for (CraftEntity e : world.entities)
			if (String.valueOf(e.id).equals(idOrName.replace("#", "")))
				return e;
		throw new IllegalArgumentException("no entity " + idOrName);
	}

	private CraftBlock block(String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	/** MATERIAL or MATERIAL:DATA. */
	private static ItemStack stack(String spec, int amount) {
		String[] p = spec.split(":");
		Material m = Material.matchMaterial(p[0]);
		if (m == null)
			throw new IllegalArgumentException("unknown material " + p[0]);
		return new ItemStack(m, amount, p.length > 1 ? Short.parseShort(p[1]) : 0);
	}

	private static String rest(String line, int words) {
		return line.split(" +", words + 1).length > words ? line.split(" +", words + 1)[words] : "";
	}

	private static double dbl(String s) {
		return Double.parseDouble(s);
	}

	private void print(String line) {
		CraftServer.print("[server] " + line);
	}

	private void showBlock(CraftBlock b) {
		Tile t = b.tile();
		String s = "block " + b.getX() + " " + b.getY() + " " + b.getZ() + ": " + t.type + (t.data != 0 ? ":" + t.data : "");
		if (b.getState() instanceof Sign)
			s += " | " + ChatColor.stripColor(String.join(" | ", t.lines));
		if (t.type == Material.SKULL)
			s += " skull " + t.skull + (t.owner == null ? "" : " of " + t.owner) + " facing " + t.rotation;
		world.print(s);
		if (b.getState() instanceof Chest c)
			show("world", c.getInventory()).lines().skip(1).forEach(CraftServer::print);
	}

	private void showPlayer(CraftPlayer p) {
		String n = "[" + p.getName() + "] ";
		CraftServer.print(show(p.getName(), p.getInventory()));
		List<String> armor = new ArrayList<>();
		for (ItemStack s : p.getInventory().getArmorContents())
			if (s != null)
				armor.add(describe(s));
		if (!armor.isEmpty())
			CraftServer.print(n + "armor: " + String.join(", ", armor));
		CraftServer.print(n + "held " + p.getInventory().held + ", health " + num(p.getHealth()) + ", food " + p.food + ", " + p.mode + ", flight " + p.allowFlight + ", flying " + p.flying + ", at " + at(p.getLocation()) + (p.compass == null ? "" : ", compass to " + at(p.compass)));
		if (p.getScoreboard() instanceof CraftScoreboardManager.Board b && b.sidebar() != null) {
			CraftServer.print(n + "sidebar \"" + ChatColor.stripColor(b.sidebar().getDisplayName()) + "\"");
			b.sidebar().scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> CraftServer.print("  " + e.getValue() + " " + ChatColor.stripColor(e.getKey())));
		}
		if (p.open != null) {
			CraftServer.print(n + "open:");
			CraftServer.print(show(p.getName(), p.open));
		}
		List<String> blind = new ArrayList<>();
		for (CraftPlayer o : server.players.values())
			if (!o.canSee(p))
				blind.add(o.getName());
		if (!blind.isEmpty())
			CraftServer.print(n + "cannot be seen by " + String.join(", ", blind));
	}

	/** The inventory's title, size and a line per filled slot. */
	private static String show(String name, Inventory inv) {
		String s = "[" + name + "] inventory \"" + ChatColor.stripColor(inv.getTitle()) + "\" (" + inv.getSize() + " slots)";
		for (int i = 0; i < inv.getSize(); i++)
			if (inv.getItem(i) != null)
				s += "\n  " + i + ": " + describe(inv.getItem(i));
		return s;
	}

	/** MATERIAL[:data] xAMOUNT "name" | lore | lore, the colour of dyed leather, and * when enchanted. */
	public static String describe(ItemStack s) {
		ItemMeta m = s.getItemMeta();
		String d = s.getType() + (s.getDurability() != 0 ? ":" + s.getDurability() : "") + " x" + s.getAmount();
		if (m != null && m.hasDisplayName())
			d += " \"" + ChatColor.stripColor(m.getDisplayName()) + "\"";
		if (m != null && m.hasLore())
			for (String l : m.getLore())
				d += " | " + ChatColor.stripColor(l);
		if (m instanceof LeatherArmorMeta l && s.getType().name().startsWith("LEATHER_") && l.getColor().asRGB() != 0xA06540)
			d += String.format(" dyed #%06X", l.getColor().asRGB());
		return d + (s.getEnchantments().isEmpty() ? "" : " *");
	}

	public static String at(Location l) {
		return num(l.getX()) + " " + num(l.getY()) + " " + num(l.getZ());
	}

	public static String num(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
	}
}
