/*
 * A hand-held scanner that, on the server, counts the four custom mob types near the player and
 * reports the totals and the closest one in chat. A static map of each player's last scan time
 * enforces a 100-tick wait between scans.
 */
package com.solbenix.mobs.item;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class MobRadar extends Item {

    /**
     * inflate grows the box by this amount on every side, so the search is a cube. Its corners lie
     * farther than 200 blocks away.
     */
    private static final int RANGE = 200;
    /**
     * One entry per player who has scanned, holding that scan's game time; nothing here removes
     * entries.
     */
    private static final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * At 20 ticks per second this is 5 seconds.
     */
    private static final long COOLDOWN_TICKS = 100; // 5 second cooldown

    public MobRadar(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide) return InteractionResultHolder.pass(player.getItemInHand(hand));

        // Cooldown check
        long now = level.getGameTime();
        // Defaults to 0 for a first scan, which is blocked only while the game time is still under
        // 100.
        long last = cooldowns.getOrDefault(player.getUUID(), 0L);
        // The now >= last check means a stored time ahead of now, for example after game time
        // moves backward, skips the wait instead of blocking forever.
        if (now >= last && now - last < COOLDOWN_TICKS) {
            // Integer division rounds down: 30 ticks left shows 1s, and anything under 20 ticks
            // shows 0s.
            long remaining = (COOLDOWN_TICKS - (now - last)) / 20;
            player.sendSystemMessage(Component.literal("§7Radar cooling down... " + remaining + "s"));
            return InteractionResultHolder.fail(player.getItemInHand(hand));
        }
        // The time is recorded before scanning, so the wait starts even when nothing is found.
        cooldowns.put(player.getUUID(), now);

        AABB searchBox = player.getBoundingBox().inflate(RANGE);
        // On the server side the level is a ServerLevel, and client calls returned above.
        ServerLevel sl = (ServerLevel) level;

        int phoenixCount = sl.getEntitiesOfClass(PhoenixEntity.class, searchBox).size();
        int griffinCount = sl.getEntitiesOfClass(GriffinEntity.class, searchBox).size();
        int krakenCount = sl.getEntitiesOfClass(KrakenEntity.class, searchBox).size();
        int scorpionCount = sl.getEntitiesOfClass(ScorpionEntity.class, searchBox).size();
        int total = phoenixCount + griffinCount + krakenCount + scorpionCount;

        player.sendSystemMessage(Component.literal("§f§l=== Mob Radar (" + RANGE + " blocks) ==="));
        if (total == 0) {
            player.sendSystemMessage(Component.literal("§aAll clear — no mythical mobs nearby."));
        } else {
            player.sendSystemMessage(Component.literal("§c§lWARNING: " + total + " mythical mob(s) detected!"));
            if (phoenixCount > 0) player.sendSystemMessage(Component.literal("§6  Phoenix:  " + phoenixCount));
            if (griffinCount > 0) player.sendSystemMessage(Component.literal("§e  Griffin:  " + griffinCount));
            if (krakenCount > 0)  player.sendSystemMessage(Component.literal("§b  Kraken:   " + krakenCount));
            if (scorpionCount > 0) player.sendSystemMessage(Component.literal("§5  Scorpion: " + scorpionCount));

            // Show closest mob distance
            sl.getEntitiesOfClass(Mob.class, searchBox)
                    .stream()
                    .filter(m -> m instanceof PhoenixEntity || m instanceof GriffinEntity
                            || m instanceof KrakenEntity || m instanceof ScorpionEntity)
                    .min((a, b) -> Double.compare(a.distanceTo(player), b.distanceTo(player)))
                    .ifPresent(closest -> {
                        // Distance is measured straight-line and truncated by the int cast, so
                        // 37.9 shows as 37.
                        double dist = closest.distanceTo(player);
                        // The label comes from the runtime class name with "Entity" removed, so
                        // PhoenixEntity shows as Phoenix.
                        String name = closest.getClass().getSimpleName().replace("Entity", "");
                        player.sendSystemMessage(Component.literal(
                                "§cClosest: " + name + " §7at " + (int)dist + " blocks"));
                    });
        }

        // Success is returned only after a scan; blocked scans returned fail above.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    /**
     * The tooltip numbers are literals that repeat RANGE and COOLDOWN_TICKS, so changing those
     * constants means editing this text too.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Detects mythical mobs within 200 blocks").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Right-click to scan").withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.literal("5 second cooldown").withStyle(ChatFormatting.DARK_GRAY));
    }
}
