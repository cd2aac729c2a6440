// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity.ai.goal;

// Goals are kept, not run.
public abstract class Goal {
    public boolean canUse() { return false; }
}
