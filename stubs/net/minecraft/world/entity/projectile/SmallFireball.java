// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SmallFireball extends Entity {
    private final LivingEntity owner;

    public SmallFireball(Level level, LivingEntity owner, Vec3 movement) {
        super(EntityType.SMALL_FIREBALL, level);
        this.owner = owner;
        // Minecraft normalizes this direction, but here it is used unscaled as the velocity.
        setDeltaMovement(movement);
        setPos(owner.getX(), owner.getY(), owner.getZ());
    }

    public LivingEntity getOwner() { return owner; }
}
