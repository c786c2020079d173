// Stand-in for the server's world "world": blocks held in a map, entities in a list.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftArrow;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftTNTPrimed;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.CraftVillager;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CraftWorld implements World {
	private final Map<List<Integer>, Tile> blocks = new HashMap<>();
	private static final Map<Class<?>, EntityType> TYPES = Map.of(Villager.class, EntityType.VILLAGER, ArmorStand.class, EntityType.ARMOR_STAND, TNTPrimed.class, EntityType.PRIMED_TNT, Arrow.class, EntityType.ARROW);
	public final List<CraftEntity> entities = new ArrayList<>();
	public int ids;

	/** What a block holds: type, data, sign lines, skull, chest inventory. */
	public static class Tile implements Cloneable {
		public Material type = Material.AIR;
		public byte data;
		public String[] lines = { "", "", "", "" };
		public String owner;
		public BlockFace rotation = BlockFace.NORTH;
		public SkullType skull = SkullType.SKELETON;
		public CraftInventory inv;

		public Tile copy() {
			try {
				Tile t = (Tile) clone();
				t.lines = lines.clone();
				return t;
			} catch (CloneNotSupportedException e) {
				throw new Error(e);
			}
		}
	}

	/** Blocks and lasting entities are kept in the server's state between runs. */
	void save(ConfigurationSection state) {
		state.set("blocks", null);
		blocks.forEach((k, t) -> {
			ConfigurationSection c = state.createSection("blocks." + k.get(0) + "," + k.get(1) + "," + k.get(2));
			c.set("type", t.type.name());
			c.set("data", (int) t.data);
			c.set("lines", List.of(t.lines));
			c.set("owner", t.owner);
			c.set("rotation", t.rotation.name());
			c.set("skull", t.skull.name());
		});
		state.set("entities", null);
		for (CraftEntity e : entities)
			if (e instanceof CraftVillager || e instanceof CraftArmorStand) {
				state.set("entities." + e.id + ".type", e.getType().name());
				state.set("entities." + e.id + ".loc", e.loc);
				state.set("entities." + e.id + ".name", e.getCustomName());
			}
	}

	void load(ConfigurationSection state) {
		ConfigurationSection b = state.getConfigurationSection("blocks"), e = state.getConfigurationSection("entities");
		for (String k : b == null ? List.<String>of() : b.getKeys(false)) {
			ConfigurationSection c = b.getConfigurationSection(k);
			Tile t = new Tile();
			t.type = Material.valueOf(c.getString("type"));
			t.data = (byte) c.getInt("data");
			t.lines = c.getStringList("lines").toArray(new String[4]);
			t.owner = c.getString("owner");
			t.rotation = BlockFace.valueOf(c.getString("rotation"));
			t.skull = SkullType.valueOf(c.getString("skull"));
			String[] xyz = k.split(",");
			put(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]), t);
		}
		for (String k : e == null ? List.<String>of() : e.getKeys(false)) {
			Location l = (Location) e.get(k + ".loc");
			ids = Integer.parseInt(k) - 1;
			CraftEntity n = e.getString(k + ".type").equals("VILLAGER") ? new CraftVillager(this, l) : new CraftArmorStand(this, l);
			n.setCustomName(e.getString(k + ".name"));
			entities.add(n);
		}
	}

	public String getName() {
		return "world";
	}

	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	public Tile tile(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), new Tile());
	}

	public void put(int x, int y, int z, Tile t) {
		if (t.type == Material.AIR)
			blocks.remove(List.of(x, y, z));
		else
			blocks.put(List.of(x, y, z), t);
	}

	public CraftBlock getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>(entities);
		list.addAll(((CraftServer) Bukkit.getServer()).players.values());
		return list;
	}

	public <T extends CraftEntity> T add(T e) {
		entities.add(e);
		print("spawned " + describe(e));
		return e;
	}

	/** #ID TYPE at X Y Z "custom name", and the stack of an item. */
	public static String describe(CraftEntity e) {
		return "#" + e.id + " " + e.getType() + " at " + Console.at(e.getLocation()) + (e.getCustomName() == null ? "" : " \"" + ChatColor.stripColor(e.getCustomName()) + "\"") + (e instanceof Item i ? ": " + Console.describe(i.getItemStack()) : "");
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		return switch (type) {
			case VILLAGER -> add(new CraftVillager(this, loc));
			case ARMOR_STAND -> add(new CraftArmorStand(this, loc));
			case PRIMED_TNT -> tnt(add(new CraftTNTPrimed(this, loc)));
			case ARROW -> add(new CraftArrow(this, loc, null));
			default -> add(new CraftEntity(this, type, loc));
		};
	}

	public <T extends Entity> T spawn(Location loc, Class<T> type) {
		// Only the Villager, ArmorStand, TNTPrimed and Arrow classes are mapped, so any other
		// class gives a null type and the switch throws a NullPointerException, where Bukkit
		// spawns most entity classes.
		return type.cast(spawnEntity(loc, TYPES.get(type)));
	}

	private CraftTNTPrimed tnt(CraftTNTPrimed t) {
		new BukkitRunnable() {
			public void run() {
				if (t.isDead() || --t.fuse > 0)
					return;
				cancel();
				t.remove();
				Location l = t.getLocation();
				List<Block> list = new ArrayList<>();
				for (int x = -1; x <= 1; x++)
					for (int y = -1; y <= 1; y++)
						for (int z = -1; z <= 1; z++)
							if (tile(l.getBlockX() + x, l.getBlockY() + y, l.getBlockZ() + z).type != Material.AIR)
								list.add(getBlockAt(l.getBlockX() + x, l.getBlockY() + y, l.getBlockZ() + z));
				// The blast takes only the non-air blocks of the 3×3×3 cube round the TNT and
				// clears them even when the event was cancelled, where Bukkit's reach depends on
				// power and a cancelled event spares the blocks.
				Bukkit.getPluginManager().callEvent(new EntityExplodeEvent(t, list));
				print("explosion at " + Console.at(l) + ", " + list.size() + " blocks destroyed");
				list.forEach(b -> b.setType(Material.AIR));
			}
		}.runTaskTimer(null, 1, 1);
		return t;
	}

	public Item dropItem(Location loc, ItemStack item) {
		return add(new CraftItem(this, loc, item));
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// No random offset is added, unlike Bukkit's natural drop.
		return dropItem(loc, item);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// Only prints: no block breaks, no fire, no damage, and true comes back whatever the
		// arguments.
		print("explosion at " + Console.at(new Location(this, x, y, z)) + " power " + Console.num(power));
		return true;
	}

	public void playEffect(Location loc, Effect effect, int data) {
		print("effect " + effect + " at " + Console.at(loc));
	}

	public void print(String line) {
		CraftServer.print("[world] " + line);
	}
}
