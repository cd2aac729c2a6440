/*
 * On a server-side right-click, looks up the nearest known site of four structure kinds around the
 * player through StructureTracker.findNearest and sends the results as chat lines. Each found site
 * gets a compass direction from getDirection, a straight-line distance and a clickable TP link.
 * One item is then consumed unless the player is in creative mode. Client-side use only passes, so
 * all lookups and messages happen on the server.
 */
package com.solbenix.mobs.item;

import com.solbenix.mobs.init.StructureTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class MythicalMap extends Item {

    public MythicalMap(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (level.isClientSide)
            return InteractionResultHolder.pass(player.getItemInHand(hand));

        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos origin = player.blockPosition();
            // Each entry holds a display name, a legacy § colour code put in front of that name,
            // and the key passed to StructureTracker.findNearest.
            List<StructEntry> types = List.of(
                    new StructEntry("Phoenix Nest", "§6", "phoenix_nest"),
                    new StructEntry("Griffin Eyrie", "§e", "griffin_eyrie"),
                    new StructEntry("Kraken Lair", "§b", "kraken_lair"),
                    new StructEntry("Scorpion Den", "§5", "scorpion_den")
            );

            List<Component> results = new ArrayList<>();

            for (StructEntry type : types) {
                BlockPos pos = StructureTracker.findNearest(type.key(), origin);
                // A null result means no site of that kind is known yet, so that kind adds no
                // lines.
                if (pos == null) continue;

                // distSqr is the squared 3D distance, so height counts too; the square root is
                // truncated toward zero, e.g. an offset of (30, 0, 40) gives 2500, which becomes
                // 50 blocks.
                int dist = (int) Math.sqrt(origin.distSqr(pos));
                String dir = getDirection(origin, pos);

                // Clickable TP button via run_command
                Component tpButton = Component.literal("§e [§lTP§e]")
                        .setStyle(Style.EMPTY
                                .withClickEvent(new ClickEvent(
                                        ClickEvent.Action.RUN_COMMAND,
                                        "/tp " + serverPlayer.getName().getString()
                                                + " " + pos.getX() + " " + pos.getY() + " " + pos.getZ()))
                                .withUnderlined(true));

                // The §r resets the coloured bold name before the grey direction and distance and
                // the TP link are appended.
                MutableComponent line = Component.literal(
                                type.color() + "§l► " + type.name() + "§r")
                        .append(Component.literal("§7  " + dir + "  " + dist + " blocks"))
                        .append(tpButton);

                // Every found site adds exactly two components, the summary line and the
                // coordinate line, which the site count below relies on.
                results.add(line);
                // Exact coords on a second line
                results.add(Component.literal("§8   X=" + pos.getX() + "  Z=" + pos.getZ()));
            }

            serverPlayer.sendSystemMessage(Component.literal("§6§l=== Mythical Map ==="));

            if (results.isEmpty()) {
                serverPlayer.sendSystemMessage(
                        Component.literal("§7No known mythical sites yet. Explore more of the world!"));
                serverPlayer.sendSystemMessage(
                        Component.literal("§8Structures are discovered as chunks load around them."));
            } else {
                serverPlayer.sendSystemMessage(
                        Component.literal("§7Found §f" + (results.size() / 2) + "§7 sites. Click §e[TP]§7 to travel:"));
                serverPlayer.sendSystemMessage(
                        Component.literal("§7§m---------------------------------"));
                for (Component line : results)
                    serverPlayer.sendSystemMessage(line);
                serverPlayer.sendSystemMessage(
                        Component.literal("§7§m---------------------------------"));
            }

            // The item is consumed even when no sites were found; the returned stack may be empty
            // after the shrink.
            if (!player.getAbilities().instabuild)
                player.getItemInHand(hand).shrink(1);

            return InteractionResultHolder.success(player.getItemInHand(hand));
        }

        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /**
     * atan2(dz, dx) measures the angle from +X (east), and because +Z points south in Minecraft,
     * positive angles turn toward south. The result is one of eight 45° sectors, e.g. dx=0, dz=-10
     * gives -90°, which is "North". A site at the same X and Z gives atan2(0, 0) = 0, which is
     * "East".
     */
    private String getDirection(BlockPos from, BlockPos to) {
        int dx = to.getX() - from.getX();
        int dz = to.getZ() - from.getZ();
        double angle = Math.toDegrees(Math.atan2(dz, dx));
        if (angle < -157.5 || angle >= 157.5) return "← West";
        if (angle < -112.5) return "↖ NW";
        if (angle < -67.5)  return "↑ North";
        if (angle < -22.5)  return "↗ NE";
        if (angle < 22.5)   return "→ East";
        if (angle < 67.5)   return "↘ SE";
        if (angle < 112.5)  return "↓ South";
        return "↙ SW";
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Right-click to find mythical sites")
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.literal("Sites discovered as world is explored")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("Click [TP] to teleport there")
                .withStyle(ChatFormatting.YELLOW));
        tooltip.add(Component.literal("Consumed on use")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
