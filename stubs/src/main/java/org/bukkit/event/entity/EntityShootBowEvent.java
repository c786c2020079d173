// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityShootBowEvent extends EntityEvent {
	private final Entity projectile;

	public EntityShootBowEvent(LivingEntity entity, Entity projectile) {
		super(entity);
		this.projectile = projectile;
	}

	public Entity getProjectile() {
		return projectile;
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) super.getEntity();
	}
}
