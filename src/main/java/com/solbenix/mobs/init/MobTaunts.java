/*
 * Turns combat events involving the four mythical mob types into chat lines addressed to one
 * player. Three game-bus handlers cover a mob hitting a player, a mob death credited to a player,
 * and a mob choosing a player as its target. The target handler forwards to onMobSpotPlayer, which
 * other code may also call. Each path matches the mob against the four entity classes, draws one
 * line from that mob's fixed list with the shared random source, and sends it only to the player
 * involved. Only hit taunts are rate-limited.
 */
package com.solbenix.mobs.init;

import com.solbenix.mobs.entity.custom.GriffinEntity;
import com.solbenix.mobs.entity.custom.KrakenEntity;
import com.solbenix.mobs.entity.custom.PhoenixEntity;
import com.solbenix.mobs.entity.custom.ScorpionEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Mythical mob chat lines. When a mythical mob spots or attacks a player,
 * or is killed by one, the mob sends a message in chat in its own voice.
 *
 * Messages use the format: [MobName] message text
 * Colour is mob-specific.
 *
 * These fire on:
 * - Mob spots a player (called from mob code via onMobSpotPlayer)
 * - Mob deals damage to a player
 * - Mob dies (death taunt)
 */
@EventBusSubscriber(modid = "solbenix_mobs", bus = EventBusSubscriber.Bus.GAME)
public class MobTaunts {

    /**
     * Shared by the one-in-three roll in onMobHitPlayer and by pick. Both draw from one sequence
     * that has no fixed seed, so choices differ from run to run.
     */
    private static final Random RNG = new Random();

    // ═══════════════════════════════════════════════════════════════════════
    //  PHOENIX
    // ═══════════════════════════════════════════════════════════════════════
    private static final List<String> PHOENIX_SPOT = List.of(
        "§6[Phoenix] §7*shrieks* §fYou dare enter my domain, mortal?",
        "§6[Phoenix] §7*screeches* §fYour ashes will feed my nest.",
        "§6[Phoenix] §7*cries* §fI have burned kingdoms. You are nothing."
    );
    /**
     * Each mob has three lists of three lines, for spotting, hitting and death. List.of makes them
     * immutable, and every line already holds its § formatting codes and bracketed name, so it is
     * sent with no further styling.
     */
    private static final List<String> PHOENIX_HIT = List.of(
        "§6[Phoenix] §fBurn with me!",
        "§6[Phoenix] §fYou cannot escape the flame!",
        "§6[Phoenix] §fMy fire is eternal — as am I!"
    );
    private static final List<String> PHOENIX_DEATH = List.of(
        "§6[Phoenix] §f...I will rise again from the ash...",
        "§6[Phoenix] §fThis is not... the end...",
        "§6[Phoenix] §fRemember my flame, for it never truly dies."
    );

    // ═══════════════════════════════════════════════════════════════════════
    //  GRIFFIN
    // ═══════════════════════════════════════════════════════════════════════
    private static final List<String> GRIFFIN_SPOT = List.of(
        "§e[Griffin] §fIntruder in my eyrie! You will not leave.",
        "§e[Griffin] §f*territorial screech* This mountain is MINE.",
        "§e[Griffin] §fI have tracked you from a mile above. Nowhere to run."
    );
    private static final List<String> GRIFFIN_HIT = List.of(
        "§e[Griffin] §fMy talons remember every face!",
        "§e[Griffin] §fYou should have stayed on the ground!",
        "§e[Griffin] §fEagles do not fear arrows!"
    );
    private static final List<String> GRIFFIN_DEATH = List.of(
        "§e[Griffin] §f...My pride... was my downfall...",
        "§e[Griffin] §fThe mountain... weeps for me...",
        "§e[Griffin] §fHunt well, warrior. You earned this."
    );

    // ═══════════════════════════════════════════════════════════════════════
    //  KRAKEN
    // ═══════════════════════════════════════════════════════════════════════
    private static final List<String> KRAKEN_SPOT = List.of(
        "§b[Kraken] §fThe deep has eyes... and they are upon you.",
        "§b[Kraken] §fYou sail MY ocean. How bold. How foolish.",
        "§b[Kraken] §fI have swallowed fleets. One more will not matter."
    );
    private static final List<String> KRAKEN_HIT = List.of(
        "§b[Kraken] §fSink. SINK!",
        "§b[Kraken] §fThe abyss claims you!",
        "§b[Kraken] §fStruggle all you want — the deep always wins."
    );
    private static final List<String> KRAKEN_DEATH = List.of(
        "§b[Kraken] §f...The ocean... remembers...",
        "§b[Kraken] §f...Others... will rise from the deep...",
        "§b[Kraken] §fI return... to the abyss..."
    );

    // ═══════════════════════════════════════════════════════════════════════
    //  SCORPION
    // ═══════════════════════════════════════════════════════════════════════
    private static final List<String> SCORPION_SPOT = List.of(
        "§5[Scorpion] §f*clicks claws* Fresh prey on the sands...",
        "§5[Scorpion] §fThe desert hides no secrets from me.",
        "§5[Scorpion] §fYour warmth betrayed you. I felt you from below."
    );
    private static final List<String> SCORPION_HIT = List.of(
        "§5[Scorpion] §fFeel the venom spread!",
        "§5[Scorpion] §fYou cannot outrun what is already in your blood!",
        "§5[Scorpion] §f*stings again*"
    );
    private static final List<String> SCORPION_DEATH = List.of(
        "§5[Scorpion] §f...The sand... takes me back...",
        "§5[Scorpion] §f...My children... will find you...",
        "§5[Scorpion] §f*final click*"
    );

    // ═══════════════════════════════════════════════════════════════════════
    //  EVENT WIRING — damage taken by player, mob death
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Mob hit a player. Send one of their taunts.
     * Fires on LivingDamageEvent.Post — attacker is the mythical mob.
     */
    @SubscribeEvent
    public static void onMobHitPlayer(LivingDamageEvent.Post event) {
        // Only damage taken by a player counts. The pattern binds the victim for the message
        // below, and damage to any other entity returns here.
        if (!(event.getEntity() instanceof Player player)) return;
        // getEntity() is the entity credited with the damage, so a projectile resolves to whoever
        // fired it. Environmental damage gives null, which fails the check below.
        Entity attacker = event.getSource().getEntity();
        // This is an early exit for null and non-living attackers; the instanceof chain below
        // would reject them anyway.
        if (!(attacker instanceof LivingEntity)) return;

        // Only fire 1/3 of the time to avoid spamming
        if (RNG.nextInt(3) != 0) return;

        // Once the roll above has passed (nextInt(3) returns 0, 1 or 2, and only 0 gets through),
        // a living attacker outside the four types, such as a zombie, still leaves taunt null, so
        // nothing is sent.
        String taunt = null;
        if (attacker instanceof PhoenixEntity)  taunt = pick(PHOENIX_HIT);
        else if (attacker instanceof GriffinEntity) taunt = pick(GRIFFIN_HIT);
        else if (attacker instanceof KrakenEntity)  taunt = pick(KRAKEN_HIT);
        else if (attacker instanceof ScorpionEntity) taunt = pick(SCORPION_HIT);

        if (taunt != null) {
            // The message reaches only the damaged player.
            player.sendSystemMessage(Component.literal(taunt));
        }
    }

    /**
     * Mob dies. Death taunt sent to whoever killed it.
     */
    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        // Death events fire for every living entity, so the killer credited by the damage source
        // must be a player. Deaths from the environment or from other mobs send nothing.
        if (!(event.getSource().getEntity() instanceof Player player)) return;

        // The dying entity chooses the list. A player who kills an ordinary mob passes the check
        // above but leaves taunt null.
        String taunt = null;
        if (event.getEntity() instanceof PhoenixEntity)  taunt = pick(PHOENIX_DEATH);
        else if (event.getEntity() instanceof GriffinEntity) taunt = pick(GRIFFIN_DEATH);
        else if (event.getEntity() instanceof KrakenEntity)  taunt = pick(KRAKEN_DEATH);
        else if (event.getEntity() instanceof ScorpionEntity) taunt = pick(SCORPION_DEATH);

        if (taunt != null) {
            player.sendSystemMessage(Component.literal(taunt));
        }
    }

    /**
     * Mob takes a new player as its target: it has spotted them.
     */
    @SubscribeEvent
    public static void onMobChangeTarget(LivingChangeTargetEvent event) {
        // The event fires for any living entity, but only Mob has getTarget. Comparing against the
        // current target means nothing is sent when the mob picks again the player it already
        // targets.
        if (event.getNewAboutToBeSetTarget() instanceof Player player
                && event.getEntity() instanceof Mob mob && mob.getTarget() != player) {
            onMobSpotPlayer(player, mob);
        }
    }

    /**
     * Called by mob code when it spots a player.
     */
    public static void onMobSpotPlayer(Player player, Object mob) {
        // Takes Object, so callers need no cast. Anything other than the four types sends nothing.
        // Unlike hits, spotting has no random gate, so every call with a mythical mob sends a
        // line.
        String taunt = null;
        if (mob instanceof PhoenixEntity)   taunt = pick(PHOENIX_SPOT);
        else if (mob instanceof GriffinEntity) taunt = pick(GRIFFIN_SPOT);
        else if (mob instanceof KrakenEntity)  taunt = pick(KRAKEN_SPOT);
        else if (mob instanceof ScorpionEntity) taunt = pick(SCORPION_SPOT);

        if (taunt != null) {
            player.sendSystemMessage(Component.literal(taunt));
        }
    }

    /**
     * nextInt(size) yields an index from 0 to size - 1, so for these three-line lists it is 0, 1
     * or 2. An empty list would make nextInt throw IllegalArgumentException.
     */
    private static String pick(List<String> list) {
        return list.get(RNG.nextInt(list.size()));
    }
}
