// Stand-in for the server's entities: a type, a place, a name and metadata; no minds, no physics.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;

public class CraftEntity implements Entity {
	public final int id;
	private final EntityType type;
	protected final CraftWorld world;
	public Location loc;
	private boolean dead;
	private String name;
	private final Map<String, MetadataValue> meta = new HashMap<>();

	public CraftEntity(CraftWorld world, EntityType type, Location loc) {
		this.world = world;
		this.type = type;
		this.loc = loc.clone();
		id = ++world.ids;
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return loc.clone();
	}

	public boolean teleport(Location to) {
		loc = to.clone();
		return true;
	}

	public boolean isDead() {
		return dead;
	}

	/**
	 * Always false here; the real entity reports whether it rests on a block.
	 */
	public boolean isOnGround() {
		return false;
	}

	public void remove() {
		dead = true;
		world.entities.remove(this);
	}

	public String getCustomName() {
		return name;
	}

	public void setCustomName(String name) {
		this.name = name;
	}

	/**
	 * This setter and the next three keep nothing, where the real entity stores the value.
	 */
	public void setFireTicks(int ticks) {
	}

	public void setCustomNameVisible(boolean visible) {
	}

	public void setSilent(boolean silent) {
	}

	public void setInvulnerable(boolean invulnerable) {
	}

	public void setMetadata(String key, MetadataValue value) {
		meta.put(key, value);
	}

	public boolean hasMetadata(String key) {
		return meta.containsKey(key);
	}

	public static class CraftLivingEntity extends CraftEntity implements LivingEntity {
		protected double health = 20;

		public CraftLivingEntity(CraftWorld world, EntityType type, Location loc) {
			super(world, type, loc);
		}

		public double getHealth() {
			return health;
		}

		public void setHealth(double health) {
			// Out-of-range values are clamped to 0..20 here; CraftBukkit throws
			// IllegalArgumentException for health below 0 or above the maximum.
			this.health = Math.max(0, Math.min(health, 20));
			if (this.health == 0)
				die();
		}

		protected void die() {
			world.print(getType() + " #" + id + " died");
			remove();
		}

		/**
		 * These four setters ignore their argument, unlike the real living entity.
		 */
		public void setRemoveWhenFarAway(boolean remove) {
		}

		public void setCanPickupItems(boolean pickup) {
		}

		public void setAI(boolean ai) {
		}

		public void setCollidable(boolean collidable) {
		}
	}

	public static class CraftVillager extends CraftLivingEntity implements Villager {
		public CraftVillager(CraftWorld world, Location loc) {
			super(world, EntityType.VILLAGER, loc);
		}

		public void setProfession(Profession profession) {
		}

		public void setAdult() {
		}

		public void setBreed(boolean breed) {
		}

		public void setAgeLock(boolean lock) {
		}
	}

	public static class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
		public CraftArmorStand(CraftWorld world, Location loc) {
			super(world, EntityType.ARMOR_STAND, loc);
		}

		public void setVisible(boolean visible) {
		}

		public void setGravity(boolean gravity) {
		}
	}

	public static class CraftItem extends CraftEntity implements Item {
		private final ItemStack stack;

		public CraftItem(CraftWorld world, Location loc, ItemStack stack) {
			super(world, EntityType.DROPPED_ITEM, loc);
			this.stack = stack.clone();
		}

		public ItemStack getItemStack() {
			return stack;
		}
	}

	public static class CraftArrow extends CraftEntity implements Arrow {
		private final LivingEntity shooter;

		public CraftArrow(CraftWorld world, Location loc, LivingEntity shooter) {
			super(world, EntityType.ARROW, loc);
			this.shooter = shooter;
		}

		public LivingEntity getShooter() {
			return shooter;
		}
	}

	/** Explodes when its fuse has burnt down (the explosion needs ticks). */
	public static class CraftTNTPrimed extends CraftEntity implements TNTPrimed {
		public int fuse = 80;

		public CraftTNTPrimed(CraftWorld world, Location loc) {
			super(world, EntityType.PRIMED_TNT, loc);
		}

		public void setFuseTicks(int ticks) {
			fuse = ticks;
		}
	}
}
