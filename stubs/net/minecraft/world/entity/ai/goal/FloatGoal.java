// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    /**
     * The mob is ignored, unlike Minecraft's goal.
     */
    public FloatGoal(Mob mob) {}
}
