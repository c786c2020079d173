// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityTargetLivingEntityEvent extends EntityTargetEvent {
	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		super(entity, target);
	}

	@Override
	public LivingEntity getTarget() {
		return (LivingEntity) super.getTarget();
	}
}
