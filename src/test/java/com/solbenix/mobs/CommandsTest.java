/*
 * Runs the /mythical subcommands as a player would type them and compares the exact chat lines
 * they return. Kill counts are kept across tests in the same JVM, so the leaderboard test measures
 * its own kills against the current maximum rather than against zero. The locate test feeds in a
 * structure by posting a chunk-load event and then reads it back through the command.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import com.solbenix.mobs.init.ModEntities;
import com.solbenix.mobs.init.MythicalLootHandler;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

/** /mythical leaderboard, kills and locate, typed by a player. */
class CommandsTest {
    private final Host host = new Host();

    /**
     * Spawns each mob 10 blocks away on z and hits it for 1e6 as the killer, so every spawn counts
     * as one kill for that player.
     */
    private void kill(ServerPlayer killer, EntityType<? extends LivingEntity> type, int times) {
        for (int i = 0; i < times; i++) {
            LivingEntity mob = host.spawn(type, killer.getX(), 64, killer.getZ() + 10);
            mob.hurt(host.level.damageSources().playerAttack(killer), 1e6f);
        }
    }

    @Test
    void killsShowsTheCallersKillsByKindAndTotal() {
        ServerPlayer player = host.join("KillsTyper", 0, 64, 0);
        kill(player, ModEntities.GRIFFIN.get(), 2);
        kill(player, ModEntities.KRAKEN.get(), 1);
        // Lines for kinds with zero kills still appear (Phoenix: 0), and the total sums every
        // kind: 2 + 1 = 3.
        assertEquals(List.of("§6§l Your Mythical Kills:", "§6 Phoenix: §e0", "§e Griffin: §62", "§4 Kraken: §c1", "§7Total: §f3"),
                host.type(player, "/mythical kills"));
    }

    @Test
    void leaderboardShowsTopThreeByKillsOrNoneYet() {
        // Starts above the highest griffin tally already stored, so these players take the top
        // places whatever earlier tests recorded.
        int base = MythicalLootHandler.getGriffinKills().values().stream().max(Integer::compare).orElse(0);
        int[] extra = {1, 3, 2, 4};
        ServerPlayer[] players = new ServerPlayer[4];
        for (int i = 0; i < 4; i++) {
            players[i] = host.join("Leader" + i, i * 100, 64, 0);
            // The extras 1, 3, 2 and 4 give the order Leader3, Leader1, Leader2; Leader0 drops off
            // because only three are shown.
            kill(players[i], ModEntities.GRIFFIN.get(), base + extra[i]);
        }
        List<String> lines = host.type(players[0], "/mythical leaderboard");
        // no test in this class (one JVM per class) kills a phoenix
        assertEquals("  §7None yet", lines.get(lines.indexOf("§6 Phoenix Slayers:") + 1));
        int griffin = lines.indexOf("§e Griffin Slayers:");
        assertEquals(List.of("§6#1 §6Leader3 §7-- " + (base + 4) + " kills", "§7#2 §6Leader1 §7-- " + (base + 3) + " kills",
                "§c#3 §6Leader2 §7-- " + (base + 2) + " kills", "§4 Kraken Slayers:"), lines.subList(griffin + 1, griffin + 5));
    }

    @Test
    void locateListsSitesFoundOnChunkLoad() {
        ServerPlayer player = host.join("LocateTyper", 0, 64, 0);
        // Before any chunk load, all four site kinds read "None yet".
        assertEquals(4, host.type(player, "/mythical locate").stream().filter(l -> l.endsWith(": §7None yet")).count());
        Structure lair = host.level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .register(ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "kraken_lair"), new Structure());
        // Chunk 5062 spans x and z from 80992 to 81007, so the structure start at 81000 lies
        // inside it.
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(5062, 5062));
        chunk.setStartForStructure(lair, new StructureStart(new BoundingBox(81000, 30, 81000, 81031, 49, 81031)));
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, host.level, false));
        List<String> lines = host.type(player, "/mythical locate");
        assertEquals("§5§l Known Mythical Sites:", lines.get(0));
        // The position shown is min plus half the inclusive span: 81000 + 32/2 = 81016 and 30 +
        // 20/2 = 40.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("§6 kraken_lair: ") && l.contains("§f81016 40 81016")));
        assertEquals(3, lines.stream().filter(l -> l.endsWith(": §7None yet")).count());
    }
}
