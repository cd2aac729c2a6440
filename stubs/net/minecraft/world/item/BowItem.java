// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

// No arrows are fired: releasing the bow does nothing here.
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 72000; }
}
