// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends AgeableMob {
    private boolean tame;
    private boolean orderedToSit;
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    public boolean isTame() { return tame; }

    /**
     * The second argument is ignored here; in Minecraft, passing true also runs
     * applyTamingSideEffects.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }

    public void tame(Player player) {
        setTame(true, true);
        ownerUUID = player.getUUID();
    }

    @Nullable
    public UUID getOwnerUUID() { return ownerUUID; }

    /**
     * This stub matches by UUID alone; Minecraft compares against the owner entity it looks up in
     * the level.
     */
    public boolean isOwnedBy(LivingEntity entity) { return entity.getUUID().equals(ownerUUID); }

    public boolean isOrderedToSit() { return orderedToSit; }

    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("Sitting", orderedToSit);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            setTame(true, false);
        }
        orderedToSit = tag.getBoolean("Sitting");
    }
}
