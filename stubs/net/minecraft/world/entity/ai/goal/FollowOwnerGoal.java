// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    /**
     * Keeps no mob, speed or distances, unlike Minecraft's goal.
     */
    public FollowOwnerGoal(TamableAnimal mob, double speed, float startDistance, float stopDistance) {}
}
