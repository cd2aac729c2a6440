// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

// Health from the attributes the mod created, effects; hurt and die post NeoForge's events;
// a dead mob (not a player) leaves its level 20 ticks after its death.
public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    public int swingTime;
    public float zza;
    private float health;
    private boolean dead;
    private int deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes for " + type);
        supplier.getValues().forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(base)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.7)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0);
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.get(attribute).getValue(); }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    /**
     * No LivingHealEvent is posted, unlike NeoForge, which lets handlers change or cancel healing.
     */
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isInvulnerable() || isDeadOrDying()) return false;
        // Armor and the hurt cooldown are skipped, unlike Minecraft, which reduces damage by armor
        // and ignores repeat hits for a few ticks.
        setHealth(health - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, amount));
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) dropCustomDeathLoot(serverLevel, source, true);
    }

    @Override
    public void tick() {
        super.tick();
        if (isDeadOrDying() && !(this instanceof Player) && ++deathTime >= 20) discard();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    public boolean addEffect(MobEffectInstance effect) {
        // A new instance replaces any existing one of the same effect, unlike Minecraft, which
        // merges the two and keeps the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }

    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    /**
     * Always empty, unlike Minecraft, which returns the item held in that hand.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public Iterable<ItemStack> getArmorSlots() { return List.of(); }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    // No physics: travelling moves the entity by its movement.
    public void travel(Vec3 travelVector) { move(MoverType.SELF, getDeltaMovement()); }

    /**
     * Fixed at 1, unlike Minecraft, which reads the scale attribute.
     */
    public float getScale() { return 1.0f; }

    @Nullable protected SoundEvent getAmbientSound() { return null; }
    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
    @Nullable protected SoundEvent getDeathSound() { return null; }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
}
