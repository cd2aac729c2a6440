/*
 * On the server, finds the nearest Phoenix, Griffin and Kraken in a box reaching 3000 blocks
 * horizontally and 256 vertically on each side of the player. It sends one chat message with an
 * eight-point direction and distance for each type, or a not-found line. Each type is handled the
 * same way: getNearestEntity picks the closest from the query, then getDirection turns the
 * horizontal offset into a compass label. A server-side use puts the item on a 600-tick cooldown
 * through the player's item cooldowns.
 */
package com.solbenix.mobs.item;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class MythicalCompass extends Item {

    public MythicalCompass(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The client only passes and sets no cooldown; all lookup and messaging happen on the
        // server.
        if (level.isClientSide) return InteractionResultHolder.pass(stack);

        if (level instanceof ServerLevel serverLevel) {
            // Find nearest Phoenix, Griffin and Kraken
            double searchRadius = 3000;
            // This is a box, not a sphere. A mob 2900 blocks off on both x and z is inside it but
            // about 4101 blocks away, so reported distances can exceed 3000.
            AABB searchBox = player.getBoundingBox().inflate(searchRadius, 256, searchRadius);

            List<PhoenixEntity> phoenixes = serverLevel.getEntitiesOfClass(
                    PhoenixEntity.class, searchBox);
            List<GriffinEntity> griffins = serverLevel.getEntitiesOfClass(
                    GriffinEntity.class, searchBox);
            List<KrakenEntity> krakens = serverLevel.getEntitiesOfClass(
                    KrakenEntity.class, searchBox);

            // All lines are joined with \n and sent as a single message.
            StringBuilder msg = new StringBuilder();
            msg.append("§5§l=== Mythical Compass ===\n");

            if (!phoenixes.isEmpty()) {
                Entity nearest = getNearestEntity(player, phoenixes);
                String dir = getDirection(player, nearest);
                // distanceTo includes the height difference, while the direction uses only x and
                // z.
                int dist = (int) player.distanceTo(nearest);
                msg.append("§6☄ Phoenix: §e").append(dir).append(" §7(").append(dist).append(" blocks)\n");
            } else {
                msg.append("§6☄ Phoenix: §7Not found within 3000 blocks\n");
            }

            if (!griffins.isEmpty()) {
                Entity nearest = getNearestEntity(player, griffins);
                String dir = getDirection(player, nearest);
                int dist = (int) player.distanceTo(nearest);
                msg.append("§e❖ Griffin: §6").append(dir).append(" §7(").append(dist).append(" blocks)\n");
            } else {
                msg.append("§e❖ Griffin: §7Not found within 3000 blocks\n");
            }

            if (!krakens.isEmpty()) {
                Entity nearest = getNearestEntity(player, krakens);
                String dir = getDirection(player, nearest);
                int dist = (int) player.distanceTo(nearest);
                msg.append("§4☠ Kraken: §c").append(dir).append(" §7(").append(dist).append(" blocks)\n");
            } else {
                msg.append("§4☠ Kraken: §7Not found within 3000 blocks\n");
            }

            msg.append("\n§8Use /mythical locate for lair positions");
            player.sendSystemMessage(Component.literal(msg.toString()));

            // Cooldown — once per 30 seconds
            player.getCooldowns().addCooldown(this, 600);

            // Success is returned even when nothing was found, so the cooldown above always
            // applies on this path.
            return InteractionResultHolder.success(stack);
        }

        // Reached only by a server-side level that is not a ServerLevel; no cooldown is set then.
        return InteractionResultHolder.pass(stack);
    }

    /**
     * +X is east and +Z is south. atan2(dz, dx) gives 0° for east, and adding 90 shifts it so
     * north is 0. Due north: dx=0, dz=-10 gives -90+90 = 0, North. Due east: dx=10, dz=0 gives
     * 0+90 = 90, East.
     */
    private String getDirection(Player player, Entity target) {
        double dx = target.getX() - player.getX();
        double dz = target.getZ() - player.getZ();
        double angle = Math.toDegrees(Math.atan2(dz, dx));
        // Java's % keeps the sign of the left operand, so negative angles stay negative. For
        // northwest, dx=-10 and dz=-10 give -135+90 = -45, and the next line makes it 315,
        // NorthWest.
        double bearing = (angle + 90) % 360;
        if (bearing < 0) bearing += 360;

        // Each label covers a 45° sector centred on its direction; North spans the wrap past 360.
        if (bearing < 22.5 || bearing >= 337.5) return "↑ North";
        if (bearing < 67.5) return "↗ NorthEast";
        if (bearing < 112.5) return "→ East";
        if (bearing < 157.5) return "↘ SouthEast";
        if (bearing < 202.5) return "↓ South";
        if (bearing < 247.5) return "↙ SouthWest";
        if (bearing < 292.5) return "← West";
        return "↖ NorthWest";
    }

    /**
     * Expects a non-empty list, since get(0) would throw on an empty one; every caller checks
     * isEmpty first. Squared distances keep the same order without a square root, and the strict <
     * keeps the earlier entity on ties.
     */
    private <T extends Entity> T getNearestEntity(Player player, List<T> entities) {
        T nearest = entities.get(0);
        double nearestDist = player.distanceToSqr(nearest);

        for (T entity : entities) {
            double d = player.distanceToSqr(entity);
            if (d < nearestDist) {
                nearestDist = d;
                nearest = entity;
            }
        }
        return nearest;
    }

    /**
     * Like the text in use, "3000" and "30 second" here are literals that must change with
     * searchRadius and the 600-tick cooldown.
     */
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Right-click to locate mythical mobs").withStyle(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.literal("Searches within 3000 blocks").withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("30 second cooldown").withStyle(ChatFormatting.DARK_GRAY));
    }
}
