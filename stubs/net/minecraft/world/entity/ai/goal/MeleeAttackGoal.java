// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /**
     * Keeps no mob or speed, unlike Minecraft's goal.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {}
}
