// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    public static final Predicate<Entity> NO_CREATIVE_OR_SPECTATOR =
            e -> !(e instanceof Player p) || !p.isCreative() && !p.isSpectator();
}
