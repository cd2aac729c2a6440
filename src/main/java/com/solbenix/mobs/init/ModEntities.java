/*
 * Registers the mod's eight entity types under solbenix_mobs. Each builder ties a constructor to a
 * mob category, a hitbox and network tracking settings. The string passed to register is the
 * registry id, and the same string goes to build.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.DisturbanceEntity;
import com.solbenix.mobs.entity.EchoEntity;
import com.solbenix.mobs.entity.TheMuggarEntity;
import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;
import com.solbenix.mythicalmobs.entity.CalamityEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "solbenix_mobs");

    /**
     * sized takes width then height in blocks, here 1.4 wide and 1.6 tall. clientTrackingRange is
     * in chunks, so 80 lets clients track it from far away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PhoenixEntity>> PHOENIX =
            ENTITIES.register("phoenix", () -> EntityType.Builder
                    .of(PhoenixEntity::new, MobCategory.MONSTER)
                    .sized(1.4f, 1.6f)
                    .clientTrackingRange(80)
                    .build("phoenix"));

    /**
     * CREATURE rather than MONSTER, so natural spawning counts the griffin against the creature
     * cap, not the monster cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GriffinEntity>> GRIFFIN =
            ENTITIES.register("griffin", () -> EntityType.Builder
                    .of(GriffinEntity::new, MobCategory.CREATURE)
                    .sized(1.4f, 1.6f)
                    .clientTrackingRange(80)
                    .build("griffin"));

    /**
     * The largest hitbox in the set, 3 by 3 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<KrakenEntity>> KRAKEN =
            ENTITIES.register("kraken", () -> EntityType.Builder
                    .of(KrakenEntity::new, MobCategory.MONSTER)
                    .sized(3.0f, 3.0f)
                    .clientTrackingRange(80)
                    .build("kraken"));

    /**
     * Wider than tall: 2.5 blocks across and 1.5 high.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ScorpionEntity>> SCORPION =
            ENTITIES.register("scorpion", () -> EntityType.Builder
                    .of(ScorpionEntity::new, MobCategory.MONSTER)
                    .sized(2.5f, 1.5f)
                    .clientTrackingRange(80)
                    .build("scorpion"));

    /**
     * updateInterval sets the number of ticks between movement updates sent to clients, here 3.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DisturbanceEntity>> DISTURBANCE =
            ENTITIES.register("disturbance", () -> EntityType.Builder
                    .of(DisturbanceEntity::new, MobCategory.MONSTER)
                    .sized(0.8f, 2.4f)
                    .clientTrackingRange(80)
                    .updateInterval(3)
                    .build("disturbance"));

    /**
     * The MISC category keeps echo out of the monster and creature categories. Its 64-chunk range
     * and 10-tick interval mean fewer, coarser movement updates than the types above.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EchoEntity>> ECHO =
            ENTITIES.register("echo", () -> EntityType.Builder
                    .of(EchoEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(64)
                    .updateInterval(10)
                    .build("echo"));

    /**
     * The field is THE_MUGGAR, but the registry id and build name are the_visitor. Saves and
     * commands refer to the entity by that id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TheMuggarEntity>> THE_MUGGAR =
            ENTITIES.register("the_visitor", () -> EntityType.Builder
                    .of(TheMuggarEntity::new, MobCategory.MISC)
                    .sized(0.6f, 1.95f)
                    .clientTrackingRange(10) // very short tracking range
                    .build("the_visitor"));

    /**
     * The type comes from the com.solbenix.mythicalmobs package but is registered in this
     * namespace like the rest.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CalamityEntity>> CALAMITY =
            ENTITIES.register("calamity", () -> EntityType.Builder
                    .of(CalamityEntity::new, MobCategory.MONSTER)
                    .sized(2.0f, 3.0f)
                    .clientTrackingRange(80)
                    .build("calamity"));
}
