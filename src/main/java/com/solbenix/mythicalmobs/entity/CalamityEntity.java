/*
 * A hostile melee mob with very high health, armor and attack, animated by GeckoLib.
 * createAttributes supplies its base attribute values, which must be registered for its entity
 * type before any instance is built. The Mob base class calls registerGoals to set up its movement
 * and targeting AI. GeckoLib reads the per-instance cache and the single controller, which loops
 * one idle animation.
 */
package com.solbenix.mythicalmobs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class CalamityEntity extends Monster implements GeoEntity {

    /**
     * Per-instance store where GeckoLib keeps this entity's animation state;
     * getAnimatableInstanceCache must hand back this same object every time.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Shared by all instances; thenLoop repeats the named animation until the controller is given
     * another.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.calamity.idle");

    public CalamityEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the monster defaults and overrides six values; a knockback resistance of 1.0 is
     * full resistance, so hits never push it back.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 1500.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.FOLLOW_RANGE, 48.0)
                .add(Attributes.ATTACK_DAMAGE, 22.0)
                .add(Attributes.ARMOR, 20.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // When goals compete for the same controls, the lower number wins, so attacking at 1
        // overrides strolling and looking; true keeps chasing a target it can no longer see.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 16.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // true makes it target only players it can see; retaliating against whatever hurt it comes
        // second at priority 2.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // 4 is the blend time in ticks when switching animations; setAndContinue sets IDLE on
        // every call, so the loop never stops.
        registrar.add(new AnimationController<>(this, "controller", 4, state ->
                state.setAndContinue(IDLE)
        ));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
