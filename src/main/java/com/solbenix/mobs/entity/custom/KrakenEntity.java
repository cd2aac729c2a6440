/*
 * Defines a large boss monster whose abilities all run from the per-tick update. On the server it
 * counts down three ability cooldowns, and every 40 ticks it wrecks nearby boats and a fixed set
 * of wooden blocks. It then refreshes the boss bar and enrages once it falls below half health;
 * while it has a target, it fires a knockback wave, an ink debuff and a random teleport, each on
 * its own cooldown. The enraged and arrived flags are saved and restored so the stat boost and the
 * one-time spawn spectacle survive reloads. The boss bar follows players as they start and stop
 * tracking the entity.
 */
package com.solbenix.mobs.entity.custom;

import com.solbenix.mobs.init.TidalSurge;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Extends the vanilla monster for goal-based AI and implements the Geckolib animatable interface
 * so the model is animated by the controller registered at the bottom.
 */
public class KrakenEntity extends Monster implements GeoEntity {

    /**
     * Geckolib keeps this entity's animation state here; it is handed back unchanged by
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache =
            GeckoLibUtil.createInstanceCache(this);

    /**
     * One boss bar per entity, shared by every player who is tracking it; tick keeps its progress
     * in step with health.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.literal("§4§lKraken"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_20
    );

    /**
     * Ability cooldowns are counted in ticks and are decremented once per tick; zero means the
     * ability is ready. They are not written to save data, so after a reload they start at zero.
     */
    private int tidalWaveCooldown = 0;
    private int dimensionPullCooldown = 0;
    private int inkCooldown = 0;
    /**
     * Set once, when health first drops below half; it is persisted so the boosted attributes can
     * be reapplied on load.
     */
    private boolean isEnraged = false;
    /**
     * Guards the spawn spectacle; it is persisted, so an entity reloaded from disk does not replay
     * it even though its tickCount starts again at zero.
     */
    private boolean hasArrived = false;

    private static final RawAnimation IDLE   = RawAnimation.begin().thenLoop("animation.kraken.idle");
    private static final RawAnimation WALK   = RawAnimation.begin().thenLoop("animation.kraken.walk");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.kraken.attack");

    public KrakenEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        // Runs only on the server, only on the entity's first tick, and only if it has never
        // arrived before, so the effects happen once per Kraken.
        if (!level().isClientSide && this.tickCount == 0 && !hasArrived && level() instanceof ServerLevel serverLevel) {
            hasArrived = true;
            // Big ink explosion
            serverLevel.sendParticles(
                    ParticleTypes.SQUID_INK,
                    getX(), getY(), getZ(),
                    300, 8.0, 4.0, 8.0, 0.8
            );
            // Bubble column
            serverLevel.sendParticles(
                    ParticleTypes.BUBBLE_COLUMN_UP,
                    getX(), getY(), getZ(),
                    200, 6.0, 2.0, 6.0, 1.0
            );
            // Splash
            serverLevel.sendParticles(
                    ParticleTypes.SPLASH,
                    getX(), getY() + 10, getZ(),
                    300, 10.0, 1.0, 10.0, 1.5
            );
            // Drip water on surface
            serverLevel.sendParticles(
                    ParticleTypes.DRIPPING_WATER,
                    getX(), getY() + 5, getZ(),
                    100, 5.0, 3.0, 5.0, 0.5
            );

            // Massive sound layers
            level().playSound(null, blockPosition(),
                    SoundEvents.ELDER_GUARDIAN_CURSE,
                    getSoundSource(), 6.0F, 0.5F);
            level().playSound(null, blockPosition(),
                    SoundEvents.ELDER_GUARDIAN_AMBIENT_LAND,
                    getSoundSource(), 5.0F, 0.4F);
            level().playSound(null, blockPosition(),
                    SoundEvents.ENDER_DRAGON_GROWL,
                    getSoundSource(), 6.0F, 0.6F);
            level().playSound(null, blockPosition(),
                    SoundEvents.GENERIC_EXPLODE.value(),
                    getSoundSource(), 4.0F, 0.5F);
            level().playSound(null, blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_THUNDER,
                    getSoundSource(), 5.0F, 0.4F);

            // Warn nearby players
            AABB announce = getBoundingBox().inflate(150.0);
            // The announce box is the bounding box grown by 150 blocks on every side, so players
            // far outside render range still get the warning.
            List<Player> players = level().getEntitiesOfClass(Player.class, announce);
            for (Player p : players) {
                p.sendSystemMessage(
                        Component.literal("\u00a74\u00a7l\u2620 Something ancient stirs in the deep below... \u2620")
                );
                // Darkness lasts 100 ticks at the base level; slowness lasts 60 ticks at amplifier
                // 1, which is level II.
                p.addEffect(new MobEffectInstance(
                        MobEffects.DARKNESS, 100, 0));
                p.addEffect(new MobEffectInstance(
                        MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
            }
        }
    }

    @Override
    public float getScale() {
        // A fixed scale of 3 for this entity.
        return 3.0F;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base stats before enrage: 2100 health, speed 0.25 and 18 damage. Knockback resistance
        // 1.0 is the full value, so hits do not push it back.
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH,      2100.0)
                .add(Attributes.MOVEMENT_SPEED,  0.25)
                .add(Attributes.FOLLOW_RANGE,    48.0)
                .add(Attributes.ATTACK_DAMAGE,   18.0)
                .add(Attributes.ARMOR,           15.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Adding the player here shows the boss bar only to clients that can currently see the
        // entity.
        bossEvent.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Mirrors the add above, so players leave the bar once the entity stops being sent to
        // them.
        bossEvent.removePlayer(player);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals conflict; floating takes priority so it stays afloat in
        // water before attacking or wandering.
        goalSelector.addGoal(0, new FloatGoal(this));
        // The true flag keeps chasing the target even when it is not visible.
        goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true));
        goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.8));
        goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 16.0F));
        goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // Players are the first choice of target; the true flag requires line of sight, and
        // entities that hurt it are targeted next.
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(
                this, Player.class, true));
        targetSelector.addGoal(2, new HurtByTargetGoal(this));
    }

    @Override
    public void tick() {
        super.tick();

        // Cooldowns
        if (tidalWaveCooldown > 0)    tidalWaveCooldown--;
        // Cooldowns tick down on both client and server, but they are only read in the server-side
        // branch below.
        if (dimensionPullCooldown > 0) dimensionPullCooldown--;
        if (inkCooldown > 0)          inkCooldown--;

        // Every 40 ticks, including tick 0, the server runs the boat and block destruction pass,
        // so it costs one area scan every two seconds at the normal tick rate.
        if (!level().isClientSide && this.tickCount % 40 == 0) {
            // The box is grown by 12 blocks on each side of the bounding box.
            AABB shipZone = getBoundingBox().inflate(12.0);

            // Smash boats
            List<Boat> boats =
                    level().getEntitiesOfClass(
                            Boat.class, shipZone);
            for (Boat boat : boats) {
                // Passengers are ejected before the boat is killed, so riders end up in the water.
                boat.ejectPassengers();
                boat.kill();
                level().playSound(null, boat.blockPosition(),
                        SoundEvents.WOOD_BREAK,
                        getSoundSource(), 2.0F, 0.8F);
                if (level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(
                            ParticleTypes.SPLASH,
                            boat.getX(), boat.getY(), boat.getZ(),
                            50, 2.0, 1.0, 2.0, 0.5
                    );
                }
            }

            // Destroy wooden blocks in radius
            BlockPos myPos = blockPosition();
            // Scans a 17 by 9 by 17 cube centred on the entity, which is 2601 block positions per
            // pass.
            for (BlockPos checkPos : BlockPos.betweenClosed(
                    myPos.offset(-8, -4, -8),
                    myPos.offset(8,  4,  8))) {

                BlockState state = level().getBlockState(checkPos);
                Block block = state.getBlock();

                // Only destroy wooden blocks
                if (block == Blocks.OAK_PLANKS
                        || block == Blocks.SPRUCE_PLANKS
                        || block == Blocks.BIRCH_PLANKS
                        || block == Blocks.DARK_OAK_PLANKS
                        || block == Blocks.OAK_LOG
                        || block == Blocks.SPRUCE_LOG
                        || block == Blocks.OAK_FENCE
                        || block == Blocks.SPRUCE_FENCE) {
                        // Only the eight listed wood blocks break. Passing true makes them drop as
                        // items; all other blocks, including other wood types, are left alone.
                        level().destroyBlock(checkPos, true);
                }
            }
        }

        // Update boss bar
        bossEvent.setProgress(getHealth() / getMaxHealth());
        // Progress is a fraction, e.g. 1050 of 2100 health gives 0.5. The surge below is called on
        // every server tick while health stays under 30 percent, which is 630 at full max health.
        if (getHealth() < getMaxHealth() * 0.30
                && level() instanceof ServerLevel sl) {
            TidalSurge.triggerSurge(sl, blockPosition());
        }
        // Enrage at 50% health
        if (!level().isClientSide && !isEnraged && getHealth() < getMaxHealth() * 0.5F) {
            // The flag is set before anything else, so the block runs only once. Speed goes from
            // 0.25 to 0.45 and damage from 18 to 30 by replacing the base values.
            isEnraged = true;
            getAttribute(Attributes.MOVEMENT_SPEED)
                    .setBaseValue(0.45);
            getAttribute(Attributes.ATTACK_DAMAGE)
                    .setBaseValue(30.0);
            level().playSound(null, blockPosition(),
                    SoundEvents.ELDER_GUARDIAN_CURSE,
                    getSoundSource(), 3.0F, 0.8F);
            // Warn nearby players
            AABB range = getBoundingBox().inflate(50.0);
            // Only players within 50 blocks of the bounding box get the enrage message.
            List<Player> players = level().getEntitiesOfClass(Player.class, range);
            for (Player p : players) {
                p.sendSystemMessage(
                        Component.literal("§4§lThe Kraken ENRAGES!")
                );
            }
        }

        if (!level().isClientSide) {
            // All three abilities need a current target, but each one then hits everything in its
            // own area, not just the target.
            LivingEntity target = getTarget();

            // --- Tidal wave ---
            if (target != null && tidalWaveCooldown <= 0) {
                // The wave hits every living entity within 12 blocks, including other mobs, and
                // skips the Kraken itself.
                AABB wave = getBoundingBox().inflate(12.0);
                List<LivingEntity> targets = level().getEntitiesOfClass(
                        LivingEntity.class, wave);
                for (LivingEntity entity : targets) {
                    if (entity == this) continue;
                    // The push points from the Kraken to the entity, with horizontal strength 3.
                    // Vertical speed is fixed at 1.0, so victims are launched up and outward.
                    Vec3 push = entity.position()
                            .subtract(position())
                            .normalize()
                            .scale(3.0);
                    entity.setDeltaMovement(push.x, 1.0, push.z);
                    entity.hurt(damageSources().mobAttack(this), 10.0F);
                    entity.addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SLOWDOWN, 60, 1));
                }
                if (level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(
                            ParticleTypes.SPLASH,
                            getX(), getY() + 1, getZ(),
                            200, 8.0, 2.0, 8.0, 0.5
                    );
                }
                level().playSound(null, blockPosition(),
                        SoundEvents.ELDER_GUARDIAN_AMBIENT,
                        getSoundSource(), 3.0F, 0.5F);
                // The cooldown is set whether or not anything was hit: 300 ticks, or 15 seconds.
                tidalWaveCooldown = 300;
            }

            // --- Ink cloud ---
            if (target != null && inkCooldown <= 0) {
                // Only players within 8 blocks of the bounding box get blindness for 100 ticks and
                // slowness at amplifier 2, which is level III.
                AABB inkZone = getBoundingBox().inflate(8.0);
                List<Player> players = level().getEntitiesOfClass(
                        Player.class, inkZone);
                for (Player player : players) {
                    player.addEffect(new MobEffectInstance(
                            MobEffects.BLINDNESS, 100, 0));
                    player.addEffect(new MobEffectInstance(
                            MobEffects.MOVEMENT_SLOWDOWN, 100, 2));
                }
                // If no player was in range the cooldown stays at zero, so the check repeats every
                // tick until someone comes close.
                if (!players.isEmpty()) inkCooldown = 200;
            }

            // --- Dimensional pull - teleport nearby player ---
            if (target != null && dimensionPullCooldown <= 0) {
                // A 15-block reach; every non-invulnerable player inside is moved, not just the
                // target.
                AABB pullZone = getBoundingBox().inflate(15.0);
                List<Player> players = level().getEntitiesOfClass(
                        Player.class, pullZone);
                for (Player player : players) {
                    // Players with invulnerable abilities, such as creative mode, are skipped.
                    if (player.getAbilities().invulnerable) continue;
                    // Teleport player to random location
                    double rx = getX() + (random.nextDouble() - 0.5) * 80;
                    // Each offset is (r - 0.5) * 80, so it falls within 40 blocks either way; r =
                    // 0.9 gives +32.
                    double rz = getZ() + (random.nextDouble() - 0.5) * 80;
                    // The Y coordinate comes from the motion-blocking heightmap at that column
                    // plus one, so the player lands just above the highest solid or liquid surface
                    // there.
                    double ry = level().getHeightmapPos(
                            Heightmap.Types.MOTION_BLOCKING,
                            BlockPos.containing(rx, 0, rz)
                    ).getY() + 1;
                    // After teleporting, the player also gets 100 ticks of nausea.
                    player.teleportTo(rx, ry, rz);
                    player.sendSystemMessage(
                            Component.literal("§5The Kraken tears reality around you!")
                    );
                    player.addEffect(new MobEffectInstance(
                            MobEffects.CONFUSION, 100, 0));
                }
                // As with ink, the 400-tick cooldown starts only if at least one player was found
                // in the zone.
                if (!players.isEmpty()) dimensionPullCooldown = 400;
            }
        }

        // Ambient ink particles
        if (level().isClientSide && this.tickCount % 5 == 0) {
            // On the client, every 5 ticks, three ink particles spawn at random points within the
            // entity's width and height, drifting slightly with a small upward speed.
            for (int i = 0; i < 3; i++) {
                level().addParticle(
                        ParticleTypes.SQUID_INK,
                        getX() + (random.nextDouble() - 0.5) * getBbWidth(),
                        getY() + random.nextDouble() * getBbHeight(),
                        getZ() + (random.nextDouble() - 0.5) * getBbWidth(),
                        (random.nextDouble() - 0.5) * 0.1,
                        0.05,
                        (random.nextDouble() - 0.5) * 0.1
                );
            }
        }
    }

    // Melee attack - grab and pull in player
    @Override
    public boolean doHurtTarget(Entity target) {
        // The grab effects run only when the vanilla hit actually lands.
        boolean result = super.doHurtTarget(target);
        // The target gets 100 ticks of blindness and level III slowness.
        if (result && target instanceof LivingEntity living) {
            // Grabbing effect
            living.addEffect(new MobEffectInstance(
                    MobEffects.BLINDNESS, 100, 0));
            living.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN, 100, 2));
            // Pull toward Kraken
            Vec3 pull = position()
                    .subtract(living.position())
                    .normalize()
                    .scale(1.5);
            // The pull points from the target to the Kraken, with horizontal strength 1.5 and a
            // small 0.3 lift, drawing the victim in after each hit.
            living.setDeltaMovement(pull.x, 0.3, pull.z);
        }
        return result;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only these two flags are stored; health and other vanilla state are handled by the super
        // call.
        tag.putBoolean("Enraged", isEnraged);
        tag.putBoolean("Arrived", hasArrived);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing key reads as false, so an older save with no flags loads as not enraged and
        // not arrived.
        isEnraged = tag.getBoolean("Enraged");
        hasArrived = tag.getBoolean("Arrived");
        // Reapplies the enraged base values, so a Kraken that was enraged before saving keeps its
        // speed of 0.45 and damage of 30.
        if (isEnraged) {
            getAttribute(Attributes.MOVEMENT_SPEED)
                    .setBaseValue(0.45);
            getAttribute(Attributes.ATTACK_DAMAGE)
                    .setBaseValue(30.0);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ELDER_GUARDIAN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ELDER_GUARDIAN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ELDER_GUARDIAN_DEATH;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a 5-tick blend chooses walk while moving and idle otherwise;
        // both loop until the state changes.
        controllers.add(new AnimationController<>(this, "controller", 5, state -> {
            if (state.isMoving()) {
                return state.setAndContinue(WALK);
            } else {
                return state.setAndContinue(IDLE);
            }
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
