/*
 * A stationary hostile mob labelled with a player's name that hurts players near it with magic
 * damage on a cooldown and discards itself after a fixed lifetime. The server-side tick advances
 * the lifetime counter and the cooldown together. setOriginPlayer supplies the name used for the
 * visible label and for the name tag dropped on death. The save and read methods keep all three
 * values, so a reloaded echo resumes its countdown and its label.
 */
package com.solbenix.mobs.entity;

import com.solbenix.mobs.init.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EchoEntity extends Monster implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("animation.echo.idle");

    /**
     * Tick and block settings: 24000 ticks is 20 minutes at the standard 20 ticks per second, and
     * STRIKE_R grows the bounding box by 5 blocks on every side.
     */
    private static final int LIFETIME    = 24000;
    private static final float STRIKE_R  = 5.0f;
    private static final float STRIKE_DMG = 8.0f;
    private static final int STRIKE_CD   = 60;

    private int    lifeTick       = 0;
    private int    strikeCd       = 0;
    private String originPlayerName = "";

    public EchoEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // NoAI keeps the echo from pathing or running goals, and the custom name set later is
        // always rendered.
        this.setNoAi(true);
        this.setCustomNameVisible(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 100.0)
                .add(Attributes.MOVEMENT_SPEED, 0.42)
                .add(Attributes.ATTACK_DAMAGE, 8.0)
                .add(Attributes.FOLLOW_RANGE, 0.5)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        super.tick();

        // Client: handled purely via animation, no server logic
        if (this.level().isClientSide()) return;

        // Track lifetime
        lifeTick++;
        // The cooldown is decremented before the strike check, so after a strike sets it to 60 the
        // next strike lands exactly 60 ticks later, on the 60th decrement.
        if (strikeCd > 0) strikeCd--;

        // Despawn after 24k ticks
        if (lifeTick >= LIFETIME) {
            // discard removes the echo without a death, so an expired echo does not run
            // dropCustomDeathLoot.
            this.discard();
            return;
        }

        // Strike nearby players every 60 ticks
        if (strikeCd == 0) {
            var box = this.getBoundingBox().inflate(STRIKE_R);
            var nearby = this.level().getEntitiesOfClass(Player.class, box);
            // Only the first player in the list is hit: setting strikeCd makes the next iteration
            // break, so a crowd still takes one strike per cooldown.
            for (var p : nearby) {
                if (strikeCd > 0) break;
                p.hurt(this.level().damageSources().magic(), STRIKE_DMG);
                p.sendSystemMessage(Component.literal("§8The Echo noticed you."));
                strikeCd = STRIKE_CD;
            }
        }
    }

    /**
     * The name goes into the field used for saving and loot, into the visible custom name, and
     * into the entity's persistent data under the same key the save method uses.
     */
    public void setOriginPlayer(String name) {
        this.originPlayerName = name;
        this.setCustomName(Component.literal("§8" + name + " §7(Echo)"));
        this.getPersistentData().putString("pmb_echo_player", name);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        // There is a 70% chance of one fragment. The name tag does not depend on that roll and
        // drops only when an origin name was set.
        if (this.random.nextFloat() < 0.70f) {
            this.spawnAtLocation(new ItemStack(ModItems.ECHO_FRAGMENT.get()));
        }
        if (!originPlayerName.isEmpty()) {
            ItemStack tag = new ItemStack(Items.NAME_TAG);
            tag.set(DataComponents.CUSTOM_NAME,
                    Component.literal("§8" + originPlayerName + " §7(Corrupted)"));
            this.spawnAtLocation(tag);
        }
    }

    @Override
    public boolean fireImmune() { return true; }

    @Override
    public boolean removeWhenFarAway(double dist) { return false; }

    // ── GeckoLib ──────────────────────────────────────────────────────────────
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        registrar.add(new AnimationController<>(this, "controller", 4, state ->
                state.setAndContinue(IDLE_ANIM)
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }

    // ── NBT ───────────────────────────────────────────────────────────────────
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("lifeTick", lifeTick);
        tag.putInt("strikeCd", strikeCd);
        tag.putString("pmb_echo_player", originPlayerName);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Missing keys read as 0 or an empty string, so such a save restarts the lifetime and has
        // no origin name.
        lifeTick         = tag.getInt("lifeTick");
        strikeCd         = tag.getInt("strikeCd");
        originPlayerName = tag.getString("pmb_echo_player");
        // The label is rebuilt from the stored name. With an empty name, the custom name loaded by
        // the superclass is left as is.
        if (!originPlayerName.isEmpty()) {
            this.setCustomName(Component.literal("§8" + originPlayerName + " §7(Echo)"));
        }
    }
}
