/*
 * A large hostile mob, animated with GeckoLib, that runs three server-side abilities on top of
 * vanilla melee and targeting goals. The first is a random burrow on sand: the mob hides, steers
 * toward its target and stuns nearby players when it surfaces. The second is a close-range sting,
 * and the third is a poison cloud dropped on a target further away. Each ability is gated by its
 * own tick countdown, decremented at the start of every tick. Burrow state goes through NBT, claw
 * hits add poison, and a death caused by a player passes to MythicalLootHandler. Two animation
 * controllers pick walk or idle and a one-shot attack.
 */
package com.solbenix.mobs.entity.custom;

import com.solbenix.mobs.init.MythicalLootHandler;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ScorpionEntity extends Monster implements GeoEntity {
    /**
     * GeckoLib needs one cache per instance; getAnimatableInstanceCache hands back this same
     * object.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // Abilities
    private int stingCooldown = 0;
    /**
     * Set to 400 each time the mob emerges, so once it has burrowed it cannot burrow again for 20
     * seconds.
     */
    private int burrowCooldown = 0;
    /**
     * While true the mob is invisible and has no gravity, and tick counts down burrowTimer and
     * steers it toward its target.
     */
    private boolean isBurrowed = false;
    /**
     * Remaining ticks underground; set to 60 on burrowing and checked for zero or less to emerge.
     */
    private int burrowTimer = 0;
    /**
     * Set to 160 after each poison cloud; the cloud is only thrown once this reaches zero.
     */
    private int vomitCooldown = 0;

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.scorpion.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.scorpion.walk");
    /**
     * PLAY_ONCE so the attack runs a single time per swing; attack_controller rewinds it when a
     * new swing starts.
     */
    private static final RawAnimation ATTACK = RawAnimation.begin().then("animation.scorpion.attack", Animation.LoopType.PLAY_ONCE);

    public ScorpionEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public float getScale() { return 2.5f; }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from vanilla monster defaults and overrides six values; knockback resistance 0.8
        // cancels most knockback.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 450.0)
                .add(Attributes.MOVEMENT_SPEED, 0.38)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.ATTACK_DAMAGE, 14.0)
                .add(Attributes.ARMOR, 18.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win, so staying afloat comes first and melee outranks strolling and
        // looking around.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps the mob pursuing its target even when it cannot currently see it.
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 16f));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // The nearest visible player is chosen first; failing that, the mob retaliates against
        // whatever hurt it.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
    }

    @Override
    public void tick() {
        // Vanilla tick runs first, so position and target are current before the abilities read
        // them.
        super.tick();

        // Tick cooldowns
        if (stingCooldown > 0) stingCooldown--;
        // Counters stop at zero; each ability below fires when its counter is zero or less, so a
        // value of 100 blocks it for 100 ticks.
        if (burrowCooldown > 0) burrowCooldown--;
        if (vomitCooldown > 0) vomitCooldown--;

        // Effects, damage and spawned clouds happen only on the server; the client branch further
        // down only draws dust.
        if (!level().isClientSide) {
            // Burrow decision - only on sand
            if (!isBurrowed && burrowCooldown <= 0 && getTarget() != null) {
                // Reads the block directly under the feet; sandstone counts for burrowing but not
                // for the client dust.
                Block blockBelow = level().getBlockState(blockPosition().below()).getBlock();
                boolean onSand = blockBelow == Blocks.SAND
                        || blockBelow == Blocks.RED_SAND
                        || blockBelow == Blocks.SANDSTONE;

                // A 1-in-200 roll each eligible tick, so burrowing starts after about 200 ticks
                // (10 seconds) on average on sand with a target.
                if (onSand && random.nextInt(200) == 0) {
                    isBurrowed = true;
                    burrowTimer = 60; // 3 seconds underground
                    setInvisible(true);
                    // With gravity off, the zero vertical speed set while burrowed keeps the mob
                    // at its current height.
                    setNoGravity(true);

                    // sendParticles exists only on ServerLevel, so the pattern match both checks
                    // the level type and casts it.
                    if (level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.CLOUD,
                                getX(), getY(), getZ(), 30, 1.0, 0.5, 1.0, 0.1);
                    }
                    // A null player means no listener is excluded; every nearby player hears it.
                    level().playSound(null, blockPosition(),
                            SoundEvents.SAND_BREAK, getSoundSource(), 2.0f, 0.8f);
                }
            }

            // Burrowed movement and emerging
            if (isBurrowed) {
                // Decremented before the emerge check, so a timer of 60 surfaces the mob on its
                // 60th burrowed tick.
                burrowTimer--;

                // Move underground toward target
                if (getTarget() != null) {
                    double dx = getTarget().getX() - getX();
                    double dz = getTarget().getZ() - getZ();
                    // The horizontal offset is normalised and scaled to 0.5 blocks per tick; a
                    // target 3 east and 4 south gives len 5 and velocity (0.3, 0, 0.4).
                    double len = Math.sqrt(dx * dx + dz * dz);
                    // Skipped when the target is straight above or below, which would divide by
                    // zero; the velocity then stays as last set.
                    if (len > 0) {
                        setDeltaMovement(dx / len * 0.5, 0, dz / len * 0.5);
                    }
                }

                // Emerge
                if (burrowTimer <= 0) {
                    // Undoes the burrow flags and starts the 400-tick burrow cooldown.
                    isBurrowed = false;
                    setInvisible(false);
                    setNoGravity(false);
                    burrowCooldown = 400; // 20 seconds

                    if (level() instanceof ServerLevel sl) {
                        sl.sendParticles(ParticleTypes.EXPLOSION,
                                getX(), getY(), getZ(), 5, 1.0, 0.5, 1.0, 0.1);
                        sl.sendParticles(ParticleTypes.CLOUD,
                                getX(), getY(), getZ(), 40, 1.5, 0.5, 1.5, 0.2);
                    }

                    level().playSound(null, blockPosition(),
                            SoundEvents.SAND_BREAK, getSoundSource(), 3.0f, 0.6f);

                    // Stun nearby players
                    AABB emergeZone = getBoundingBox().inflate(4.0);
                    List<Player> players = level().getEntitiesOfClass(Player.class, emergeZone);
                    // Every player within 4 blocks of the hitbox gets Slowness III for 3 seconds
                    // and Nausea for 4 seconds, then takes 8 damage credited to this mob.
                    for (Player p : players) {
                        p.addEffect(new MobEffectInstance(
                                MobEffects.MOVEMENT_SLOWDOWN, 60, 2));
                        p.addEffect(new MobEffectInstance(
                                MobEffects.CONFUSION, 80, 0));
                        p.hurt(damageSources().mobAttack(this), 8.0f);
                    }
                }
            }

            // Sting ability - when close to target
            if (getTarget() != null && stingCooldown <= 0) {
                // distanceTo is the straight-line distance between the two entity positions, in
                // blocks.
                double dist = distanceTo(getTarget());
                // Under 4 blocks the sting applies Poison III for 10 seconds and Weakness II and
                // Slowness II for 5 seconds each, plus 10 damage, then waits 100 ticks.
                if (dist < 4.0) {
                    getTarget().addEffect(new MobEffectInstance(
                            MobEffects.POISON, 200, 2));
                    getTarget().addEffect(new MobEffectInstance(
                            MobEffects.WEAKNESS, 100, 1));
                    getTarget().addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SLOWDOWN, 100, 1));
                    getTarget().hurt(damageSources().mobAttack(this), 10.0f);
                    stingCooldown = 100; // 5 seconds

                    level().playSound(null, blockPosition(),
                            SoundEvents.BEE_STING, getSoundSource(), 2.0f, 0.5f);

                    if (level() instanceof ServerLevel sl) {
                        // The particles appear one block above the target's feet, around its body.
                        sl.sendParticles(ParticleTypes.WITCH,
                                getTarget().getX(),
                                getTarget().getY() + 1,
                                getTarget().getZ(),
                                20, 0.5, 0.5, 0.5, 0.1);
                    }
                }
            }

            // Vomit ability - ranged attack
            if (getTarget() != null && vomitCooldown <= 0) {
                double dist = distanceTo(getTarget());
                // Both bounds are strict, so at exactly 4 blocks neither the sting nor the cloud
                // fires, and at 20 or more nothing ranged happens.
                if (dist > 4.0 && dist < 20.0) {
                    AreaEffectCloud cloud = new AreaEffectCloud(
                            level(),
                            getTarget().getX(),
                            getTarget().getY(),
                            getTarget().getZ()
                    );
                    cloud.setRadius(2.5f);
                    cloud.setDuration(80);
                    // The radius shrinks to zero over the cloud's life: 2.5 / 80 gives -0.03125
                    // per tick.
                    cloud.setRadiusPerTick(-cloud.getRadius() / cloud.getDuration());
                    cloud.addEffect(new MobEffectInstance(
                            MobEffects.POISON, 100, 1));
                    // Setting the owner credits the cloud's effects to this mob.
                    cloud.setOwner(this);
                    level().addFreshEntity(cloud);

                    vomitCooldown = 160; // 8 seconds
                    level().playSound(null, blockPosition(),
                            SoundEvents.SLIME_SQUISH, getSoundSource(), 2.0f, 0.5f);
                }
            }
        }

        // Sand particles when on sand
        if (level().isClientSide && tickCount % 3 == 0 && !isInvisible()) {
            Block blockBelow = level().getBlockState(blockPosition().below()).getBlock();
            if (blockBelow == Blocks.SAND || blockBelow == Blocks.RED_SAND) {
                for (int i = 0; i < 3; i++) {
                    // Only sand and red sand produce dust: three puffs every third tick, scattered
                    // up to 1.5 blocks on each horizontal axis and drifting up at 0.02.
                    level().addParticle(ParticleTypes.CLOUD,
                            getX() + (random.nextDouble() - 0.5) * 3,
                            getY() + 0.1,
                            getZ() + (random.nextDouble() - 0.5) * 3,
                            0, 0.02, 0);
                }
            }
        }
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // The vanilla attack resolves first; sounds and Poison II for 6 seconds follow only if it
        // landed, and its result is returned unchanged.
        boolean result = super.doHurtTarget(target);
        if (result) {
            level().playSound(null, blockPosition(),
                    SoundEvents.WARDEN_ATTACK_IMPACT, getSoundSource(), 2.0f, 0.6f);
            level().playSound(null, blockPosition(),
                    SoundEvents.RAVAGER_ATTACK, getSoundSource(), 1.5f, 0.8f);
            // Poison from claw attack
            if (target instanceof LivingEntity living) {
                living.addEffect(new MobEffectInstance(
                        MobEffects.POISON, 120, 1));
            }
        }
        return result;
    }

    @Override
    public void die(DamageSource source) {
        // Vanilla death handling runs first; loot is handed off only on the server and only when a
        // player caused the death.
        super.die(source);
        if (!level().isClientSide && source.getEntity() instanceof Player player
                && level() instanceof ServerLevel sl) {
            MythicalLootHandler.handleScorpionDeath(this, player, sl);
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only burrow state is saved, so the cooldowns restart at zero after loading.
        tag.putBoolean("Burrowed", isBurrowed);
        tag.putInt("BurrowTimer", burrowTimer);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Absent keys read as false and 0, so older saves load unburrowed.
        isBurrowed = tag.getBoolean("Burrowed");
        burrowTimer = tag.getInt("BurrowTimer");
    }

    @Override protected SoundEvent getAmbientSound() {
        // Each call picks one of the two sounds at random.
        return random.nextBoolean()
                ? SoundEvents.RAVAGER_AMBIENT
                : SoundEvents.SILVERFISH_AMBIENT;
    }

    @Override protected SoundEvent getHurtSound(DamageSource source) {
        return random.nextBoolean()
                ? SoundEvents.RAVAGER_HURT
                : SoundEvents.WARDEN_HURT;
    }

    @Override protected SoundEvent getDeathSound() {
        return SoundEvents.RAVAGER_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "movement_controller", 2,
                        state -> {
                            // The transition length of 2 ticks blends between walk and idle.
                            if (state.isMoving()) return state.setAndContinue(WALK);
                            return state.setAndContinue(IDLE);
                        })
        );
        controllers.add(
                new AnimationController<>(this, "attack_controller", 0,
                        state -> {
                            // swingTime stays positive for the whole swing; once it returns to
                            // zero the controller stops.
                            if (state.getAnimatable().swingTime > 0) {
                                // Restart only when a new swing begins, not on every frame of it
                                if (state.getController().getAnimationState() == AnimationController.State.STOPPED) {
                                    state.resetCurrentAnimation();
                                }
                                return state.setAndContinue(ATTACK);
                            }
                            return PlayState.STOP;
                        })
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
