// Stand-in for the server's blocks and block states (signs, skulls, chests).
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld.Tile;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

public record CraftBlock(CraftWorld getWorld, int getX, int getY, int getZ) implements Block {
	public Tile tile() {
		return getWorld.tile(getX, getY, getZ);
	}

	public Location getLocation() {
		return new Location(getWorld, getX, getY, getZ);
	}

	public Material getType() {
		return tile().type;
	}

	public int getTypeId() {
		return getType().getId();
	}

	public byte getData() {
		return tile().data;
	}

	public void setType(Material type) {
		Tile t = new Tile();
		t.type = type;
		getWorld.put(getX, getY, getZ, t);
	}

	public void setData(byte data) {
		Tile t = tile();
		t.data = data;
		getWorld.put(getX, getY, getZ, t);
	}

	/**
	 * applyPhysics is ignored and the result is always true; CraftBukkit notifies neighbouring
	 * blocks when applyPhysics is true.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		setType(Material.getMaterial(type));
		setData(data);
		return true;
	}

	public BlockState getState() {
		// Only signs, skulls and chests get their own state class; CraftBukkit also gives
		// furnaces, dispensers and other tile blocks special states.
		return switch (getType()) {
			case WALL_SIGN, SIGN_POST -> new CraftSign(this);
			case SKULL -> new CraftSkull(this);
			case CHEST, TRAPPED_CHEST -> new CraftChest(this);
			default -> new CraftBlockState(this);
		};
	}

	public Block getRelative(BlockFace face) {
		return new CraftBlock(getWorld, getX + face.getModX(), getY + face.getModY(), getZ + face.getModZ());
	}

	/**
	 * Only turns the block to air; the real method also drops the block's items.
	 */
	public boolean breakNaturally() {
		boolean was = getType() != Material.AIR;
		setType(Material.AIR);
		return was;
	}

	/** A snapshot of the block; update() writes it back. */
	public static class CraftBlockState implements BlockState {
		final CraftBlock block;
		final Tile t;

		CraftBlockState(CraftBlock block) {
			this.block = block;
			t = block.tile().copy();
		}

		public Block getBlock() {
			return block;
		}

		public Location getLocation() {
			return block.getLocation();
		}

		public Material getType() {
			return t.type;
		}

		public int getTypeId() {
			return t.type.getId();
		}

		public MaterialData getData() {
			return new MaterialData(t.type, t.data);
		}

		/**
		 * Writes back unconditionally; Bukkit's update() without force returns false and changes
		 * nothing once the block's type differs from the snapshot.
		 */
		public boolean update() {
			block.getWorld.put(block.getX, block.getY, block.getZ, t.copy());
			return true;
		}
	}

	static class CraftSign extends CraftBlockState implements Sign {
		CraftSign(CraftBlock block) {
			super(block);
		}

		public String[] getLines() {
			return t.lines.clone();
		}

		public String getLine(int index) {
			return t.lines[index];
		}

		public void setLine(int index, String line) {
			t.lines[index] = line;
		}
	}

	static class CraftSkull extends CraftBlockState implements Skull {
		CraftSkull(CraftBlock block) {
			super(block);
		}

		public String getOwner() {
			return t.owner;
		}

		public boolean setOwner(String name) {
			t.owner = name;
			return true;
		}

		public BlockFace getRotation() {
			return t.rotation;
		}

		public void setRotation(BlockFace rotation) {
			t.rotation = rotation;
		}

		public SkullType getSkullType() {
			return t.skull;
		}

		public void setSkullType(SkullType type) {
			t.skull = type;
		}
	}

	/** The inventory is live and kept with the block; beside another chest it is the joined double chest. */
	static class CraftChest extends CraftBlockState implements Chest {
		CraftChest(CraftBlock block) {
			super(block);
		}

		public Inventory getInventory() {
			Tile own = block.tile();
			if (own.inv == null) {
				for (BlockFace f : new BlockFace[] { BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST }) {
					Tile other = ((CraftBlock) block.getRelative(f)).tile();
					if (other.type == own.type && other.inv == null) {
						DoubleChest holder = () -> own.inv;
						own.inv = other.inv = new CraftInventory(holder, 54, "Large chest");
						return own.inv;
					}
				}
				own.inv = new CraftInventory(this, 27, "Chest");
			}
			return own.inv;
		}
	}
}
