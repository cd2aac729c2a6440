/*
 * Lets players claim chunks by killing a phoenix, griffin, kraken or scorpion there, and gives the
 * claimant potion effects tied to that mob while they stand in the chunk. onMobKill writes a claim
 * keyed by dimension and chunk coordinates; onTick reads it every 200 ticks for each online
 * player. Claims belong to player names, not UUIDs. The latest kill in a chunk always replaces any
 * earlier claim there.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "solbenix_mobs",
        bus = EventBusSubscriber.Bus.GAME)
public class TerritoryControl {

    // Dimension and chunk key -> owner player name + mob type that claimed it
    private static final Map<String, TerritoryData> territories = new HashMap<>();

    /**
     * mobType holds one of the four lowercase names that onTick's switch expects.
     */
    record TerritoryData(String playerName, String mobType, long claimTime) {}

    @SubscribeEvent
    public static void onMobKill(LivingDeathEvent event) {
        // Unlike the loot handler, there is no server-side check here, so both sides reaching this
        // handler would each write a claim.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        String mobType = null;
        if (event.getEntity() instanceof PhoenixEntity)  mobType = "phoenix";
        else if (event.getEntity() instanceof GriffinEntity) mobType = "griffin";
        else if (event.getEntity() instanceof KrakenEntity)  mobType = "kraken";
        else if (event.getEntity() instanceof ScorpionEntity) mobType = "scorpion";

        if (mobType == null) return;

        BlockPos pos = event.getEntity().blockPosition();
        // >> 4 is floor division by 16, so block x = -1 gives chunk -1 and x = 35 gives chunk 2; a
        // key looks like dimension:2,-1.
        String chunkKey = event.getEntity().level().dimension().location() + ":" + (pos.getX() >> 4) + "," + (pos.getZ() >> 4);

        TerritoryData existing = territories.get(chunkKey);
        // A different player's kill notifies the previous owner if they are online under that
        // exact name; the owner's own kills never trigger it.
        if (existing != null && !existing.playerName().equals(player.getName().getString())) {
            // Challenge the existing claim
            player.level().getServer().getPlayerList().getPlayers().stream()
                    .filter(p -> p.getName().getString().equals(existing.playerName()))
                    .forEach(p -> p.sendSystemMessage(Component.literal(
                            "§c[Territory] Your " + existing.mobType() + " territory was contested by "
                                    + player.getName().getString() + "!")));
        }

        // put always overwrites, so even the owner's own kill of another mob type switches the
        // chunk's bonus type and resets the claim time.
        territories.put(chunkKey, new TerritoryData(
                player.getName().getString(), mobType, event.getEntity().level().getGameTime()));

        player.sendSystemMessage(Component.literal(
                "§a[Territory] You claimed this chunk as " + mobType + " territory!"));
        player.sendSystemMessage(Component.literal(
                "§7You will receive " + mobType + " resource bonuses in this area."));
    }

    @SubscribeEvent
    public static void onTick(ServerTickEvent.Post event) {
        // Effects last 250 ticks but are renewed every 200, so while the owner stays in the chunk
        // they overlap by 50 ticks and never lapse.
        if (event.getServer().getTickCount() % 200 != 0) return; // Every 10 seconds

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            BlockPos pos = player.blockPosition();
            // Built exactly as in onMobKill so the lookup finds the same claim; changing one
            // format without the other breaks every lookup.
            String chunkKey = player.level().dimension().location() + ":" + (pos.getX() >> 4) + "," + (pos.getZ() >> 4);
            TerritoryData data = territories.get(chunkKey);
            // Only the claimant gets the bonus; other players in a claimed chunk get nothing.
            if (data == null || !data.playerName().equals(player.getName().getString())) continue;

            // Apply territory bonus effects
            switch (data.mobType()) {
                case "phoenix"  -> {
                    player.addEffect(new MobEffectInstance(
                            MobEffects.FIRE_RESISTANCE, 250, 0, false, false));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.DAMAGE_BOOST, 250, 0, false, false));
                }
                case "griffin"  -> {
                    // Amplifier 1 means Speed II; the two false flags make it non-ambient and hide
                    // its particles.
                    player.addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SPEED, 250, 1, false, false));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.SLOW_FALLING, 250, 0, false, false));
                }
                case "kraken"   -> {
                    player.addEffect(new MobEffectInstance(
                            MobEffects.WATER_BREATHING, 250, 0, false, false));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.DAMAGE_RESISTANCE, 250, 0, false, false));
                }
                case "scorpion" -> {
                    // Haste II, paired with night vision.
                    player.addEffect(new MobEffectInstance(
                            MobEffects.DIG_SPEED, 250, 1, false, false));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.NIGHT_VISION, 250, 0, false, false));
                }
                // Any other mob type applies nothing, so an unknown stored type is silently
                // ignored.
                default -> { }
            }
        }
    }

    /**
     * Returns the live map, so changes made by a caller affect claims and bonuses directly.
     */
    public static Map<String, TerritoryData> getTerritories() { return territories; }
}
