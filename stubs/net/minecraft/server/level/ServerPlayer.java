// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public void sendSystemMessage(Component message) { messages.add(message); }

    // The chat lines this player has received.
    public List<Component> getMessages() { return messages; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, serverLevel().getServer());
    }

    // Right-click with an item: RightClickItem, then Item.use unless the item is on cooldown.
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // The event is posted before the cooldown check, unlike Minecraft, which returns early for
        // an item on cooldown without posting it.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand)).isCanceled()) return InteractionResult.PASS;
        if (stack.isEmpty() || getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        return stack.getItem().use(level(), this, hand).getResult();
    }

    // Right-click on a block: RightClickBlock, then Item.useOn.
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos) {
        ItemStack stack = getItemInHand(hand);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos)).isCanceled()) return InteractionResult.PASS;
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(this, hand, pos));
    }

    // Attack: hurt the target, then the held item's hurtEnemy.
    public void attack(Entity target) {
        ItemStack stack = getMainHandItem();
        if (target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))
                && target instanceof LivingEntity living && !stack.isEmpty()) {
            stack.getItem().hurtEnemy(stack, living, this);
        }
    }
}
