// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
    /**
     * The level comes from the player, which Minecraft's context allows to be null.
     */
    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
    public BlockPos getClickedPos() { return clickedPos; }
}
