/*
 * Lets a player summon a Kraken by using kraken ink on a block in deep water. The right-click
 * handler acts only on the server. It checks the held item, water at or just above the clicked
 * block, and a water column of at least 15 blocks. It then consumes one ink outside creative mode,
 * plays ink and sound effects, spawns a Kraken targeting the player and warns players within 200
 * blocks.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.KrakenEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class KrakenBaitSystem {

    @SubscribeEvent
    public static void onItemUseOnBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack held = event.getItemStack();

        // Client-side calls stop here, so the ink is consumed and the Kraken spawned only by the
        // server.
        if (!(player.level() instanceof ServerLevel sl)) return;
        if (!held.is(ModItems.KRAKEN_INK.get())) return;

        BlockPos pos = event.getPos();

        // Must be in water
        if (!sl.getBlockState(pos).is(Blocks.WATER) &&
                !sl.getBlockState(pos.above()).is(Blocks.WATER)) return;

        // Check water depth above the clicked seabed — must be at least 15 blocks for Kraken to spawn
        int waterDepth = 0;
        // Counts water from the block above the click upward, up to 30 blocks, stopping at the
        // first non-water block. Clicking seabed at y 40 under water reaching y 60 gives a depth
        // of 20.
        for (int y = pos.getY() + 1; y <= pos.getY() + 30; y++) {
            if (sl.getBlockState(pos.atY(y)).is(Blocks.WATER)) waterDepth++;
            else break;
        }
        if (waterDepth < 15) {
            player.sendSystemMessage(Component.literal("§7The water is not deep enough to summon the Kraken..."));
            return;
        }

        // Consume the ink
        if (!player.getAbilities().instabuild) held.shrink(1);

        // Ink spreads
        sl.sendParticles(ParticleTypes.SQUID_INK, pos.getX(), pos.getY(), pos.getZ(), 50, 2.0, 1.0, 2.0, 0.2);
        sl.sendParticles(ParticleTypes.BUBBLE, pos.getX(), pos.getY(), pos.getZ(), 30, 1.0, 1.0, 1.0, 0.3);
        sl.playSound(null, pos, SoundEvents.ELDER_GUARDIAN_AMBIENT_LAND, player.getSoundSource(), 3f, 0.5f);

        player.sendSystemMessage(Component.literal("§4§lThe ink spreads into the deep... something stirs below."));

        // Spawn the Kraken in the water, 1 to 10 blocks above the clicked block
        BlockPos spawnPos = pos.above(1 + sl.getRandom().nextInt(10));
        // Spawn heights of 1 to 10 above the click lie inside the water column already shown to be
        // at least 15 blocks deep.
        KrakenEntity kraken = ModEntities.KRAKEN.get().create(sl);
        if (kraken != null) {
            kraken.moveTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
            // The target is set before the Kraken joins the level, so it starts out aimed at the
            // summoner.
            kraken.setTarget(player);
            sl.addFreshEntity(kraken);
            // Announce to all nearby players
            sl.getServer().getPlayerList().getPlayers().stream()
                    .filter(p -> p.level() == sl && p.distanceTo(player) < 200f)
                    .forEach(p -> p.sendSystemMessage(
                            Component.literal("§4§l[WARNING] A Kraken has been summoned at " + pos.getX() + ", " + pos.getZ() + "!")));
        }
    }
}
