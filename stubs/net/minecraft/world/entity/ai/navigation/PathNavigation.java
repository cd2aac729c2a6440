// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// No pathfinding: navigation keeps its destination.
public class PathNavigation {
    private Vec3 destination;

    public PathNavigation(Mob mob, Level level) {}

    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }

    public boolean moveTo(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    public void stop() { destination = null; }

    @Nullable
    public Vec3 getDestination() { return destination; }
}
