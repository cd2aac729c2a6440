// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;

public class SpawnEggItem extends Item {
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> getType(ItemStack stack) { return type; }

    // Used on a block: the mob appears on top of it.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Entity entity = type.create(context.getLevel());
        BlockPos pos = context.getClickedPos().above();
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        context.getLevel().addFreshEntity(entity);
        if (!context.getPlayer().getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
