/*
 * Builds a leaderboard of skulls and signs in the world for the first ten UUIDs of a ranked list.
 * The board is laid out as five columns stepping away from a base location in one of four
 * horizontal directions. Every board that is constructed joins the static top10s list; load
 * recreates stored boards from the data config, and save stores a new one under the first free
 * numeric key. update places blocks from the list given at construction, so a board shows a new
 * ranking only when it is built again. remove deletes the board's entry and clears its blocks.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.util.Vector;

public class Top10 {

	/**
	 * All boards built in this run; getTop10 searches this list.
	 */
	public static ArrayList<Top10> top10s = new ArrayList<Top10>();
	
	private Location loc;
	private BlockFace direction;
	/**
	 * Ranking drawn by update; index 0 is place 1.
	 */
	private ArrayList<UUID> sorted;
	/**
	 * Config key under top; null until setID or save assigns one.
	 */
	private String id;
	
	/**
	 * Draws the board at once, then registers it.
	 */
	public Top10(Location loc, BlockFace direction, ArrayList<UUID> sorted) {
		if (loc == null || direction == null) {
			throw new NullPointerException("Location or Direction can't be null");
		}
		if (direction != BlockFace.NORTH && direction != BlockFace.EAST && direction != BlockFace.SOUTH && direction != BlockFace.WEST) {
			throw new IllegalArgumentException("Direction must be NORTH, EAST, SOUTH or WEST");
		}
		this.loc = loc;
		this.direction = direction;
		this.sorted = sorted;
		update();
		top10s.add(this);
	}
	
	/**
	 * Case-insensitive match on the stored id; a board with no id never matches.
	 */
	public static Top10 getTop10(String id) {
		for (Top10 t : top10s) {
			if (id.equalsIgnoreCase(t.getID())) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * Rebuilds every stored board with its config key as id. Entries without a location or a known
	 * direction are deleted from the data file.
	 */
	public static void load() {
		if (Config.getData().contains("top")) {
			for (String key : Config.getData().getConfigurationSection("top").getKeys(false)) {
				Location loc = (Location) Config.getData().get("top." + key + ".loc");
				BlockFace direction;
				try {
					direction = BlockFace.valueOf(Config.getData().getString("top." + key + ".direction"));
				} catch (IllegalArgumentException | NullPointerException e) {
					direction = null;
				}
				if (loc == null || direction == null) {
					Config.getData().set("top." + key, null);
					Config.getData().saveConfig();
					continue;
				}
				// the constructor registers the board in top10s
				Top10 t = new Top10(loc, direction, Stats.getSorted());
				t.setID(key);
			}
		}
	}
	
	/**
	 * Four rows of five: row 1 holds skulls for places 1 to 5, row 2 signs for 1 to 5, row 3 signs
	 * for 6 to 10, and row 4 skulls for 6 to 10. c carries on from row 2 into row 3, which is why
	 * it is reset only before rows 2 and 4.
	 */
	public void update() {
		int c = 0;
		for (int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 1)).getBlock(), c);
			c++;
		}
		c = 0;
		for (int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 2)).getBlock(), c);
			c++;
		}
		for (int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 3)).getBlock(), c);
			c++;
		}
		c = 5;
		for (int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 4)).getBlock(), c);
			c++;
		}
	}
	
	/**
	 * Finds the lowest unused key starting from 1, e.g. with 1 and 2 taken it writes 3. It then
	 * stores the location and direction name and adopts the key as id.
	 */
	public int save() {
		int id = 1;
		while (Config.getData().contains("top." + id)) {
			id++;
		}
		Config.getData().set("top." + id + ".loc", loc);
		Config.getData().set("top." + id + ".direction", direction.name());
		Config.getData().saveConfig();
		setID(id + "");
		return id;
	}
	
	/**
	 * Clears the same twenty positions that update fills.
	 */
	public void remove() {
		top10s.remove(this);
		Config.getData().set("top." + id, null);
		Config.getData().saveConfig();
		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 1)).getBlock());
		}
		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 2)).getBlock());
		}
		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 3)).getBlock());
		}
		for (int i = 1; i <= 5; i++) {
			setAir(loc.clone().add(getAddition(i, 4)).getBlock());
		}
	}
	
	public String getID() {
		return id;
	}
	
	public void setID(String id) {
		this.id = id;
	}
	
	private void setAir(Block b) {
		b.setType(Material.AIR);
	}
	
	/**
	 * The owner is set only when the ranking has an entry at place. The block data comes from
	 * getSkullData and the rotation from getBlockFace.
	 */
	private void setSkull(Block b, int place) {
		if (b != null) {
			b.setType(Material.SKULL);
			b.setData(getSkullData());
			if (b.getState() instanceof Skull) {
				Skull s = (Skull) b.getState();
				s.setRotation(getBlockFace());
				s.setSkullType(SkullType.PLAYER);
				if (sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setOwner(Bukkit.getOfflinePlayer(id).getName());
				}
				s.update();
			}
		}
	}
	
	/**
	 * The first sign line always shows the place number, e.g. place 4 shows #5. The other three
	 * lines show name, points and games, or are left blank past the end of the ranking.
	 */
	private void setSign(Block b, int place) {
		if (b != null) {
			b.setType(Material.WALL_SIGN);
			b.setData(getSkullData());
			if (b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				s.setLine(0, "#" + (place + 1));
				if (sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setLine(1, Bukkit.getOfflinePlayer(id).getName());
					s.setLine(2, Stats.getPoints(id) + " Points");
					s.setLine(3, Stats.getGames(id) + " Games");
				} else {
					s.setLine(1, "");
					s.setLine(2, "");
					s.setLine(3, "");
				}
				s.update();
			}
		}
	}
	
	/**
	 * Returns the direction turned a quarter clockwise, used as the skull rotation.
	 */
	private BlockFace getBlockFace() {
		switch (direction) {
		case NORTH:
			return BlockFace.EAST;
		case EAST:
			return BlockFace.SOUTH;
		case SOUTH:
			return BlockFace.WEST;
		case WEST:
			return BlockFace.NORTH;
		default:
			return BlockFace.NORTH;
		}
	}
	
	private byte getSkullData() {
		switch (direction) {
		case NORTH:
			return (byte)0x5;
		case EAST:
			return (byte)0x3;
		case SOUTH:
			return (byte)0x4;
		case WEST:
			return (byte)0x2;
		default:
			return (byte)0x5;
		}
	}
	
	/**
	 * Offset for a given column and row: horizontally, the direction's unit step times multiplier;
	 * vertically, 1 - row. E.g. EAST, column 3, row 2 gives (3, -1, 0). So row 1 sits level with
	 * loc, and the first column is one block away from it.
	 */
	private Vector getAddition(int multiplier, int row) {
		int x = 0;
		int z = 0;
		switch (direction) {
		case NORTH:
			x = 0;
			z = -1;
			break;
		case EAST:
			x = 1;
			z = 0;
			break;
		case SOUTH:
			x = 0;
			z = 1;
			break;
		case WEST:
			x = -1;
			z = 0;
			break;
		default:
			break;
		}
		x *= multiplier;
		z *= multiplier;
		row *= -1;
		row += 1;
		return new Vector(x, row, z);
	}
	
	public Location getLocation() {
		return loc;
	}
	
	public BlockFace getDirection() {
		return direction;
	}
	
}
