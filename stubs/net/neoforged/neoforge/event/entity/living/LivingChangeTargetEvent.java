// Stand-in for the host (NeoForge): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

// Posted when a mob is about to take a new target.
public class LivingChangeTargetEvent extends Event {
    private final LivingEntity entity;
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        this.entity = entity;
        this.newTarget = newTarget;
    }

    public LivingEntity getEntity() { return entity; }

    public LivingEntity getNewAboutToBeSetTarget() { return newTarget; }
}
