/*
 * Posts ChunkEvent.Load for a 60 by 60 grid of chunks to check which template ModStructures
 * places, by biome, surface height and whether the chunk is new. It also checks that the /mythical
 * locate command lists the placed dens. The second test posts loads whose chunks carry structure
 * starts, then checks what StructureTracker records and which site findNearest returns.
 */
package com.solbenix.mobs;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.solbenix.mobs.init.StructureTracker;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

/** ModStructures places templates on new chunks; StructureTracker records structure starts. */
class StructuresTest {
    private final Host host = new Host();

    private StructureTemplate template(String name) {
        // orElseThrow fails the test at once if the solbenix_mobs template is not loaded.
        return host.level.getStructureManager().get(ResourceLocation.fromNamespaceAndPath("solbenix_mobs", name)).orElseThrow();
    }

    /**
     * Posts 3600 load events, one for each chunk from 0,0 to 59,59; isNew marks a chunk as newly
     * generated rather than reloaded.
     */
    private void loadChunks(boolean isNew) {
        for (int x = 0; x < 60; x++) for (int z = 0; z < 60; z++) {
            NeoForge.EVENT_BUS.post(new ChunkEvent.Load(new ChunkAccess(new ChunkPos(x, z)), host.level, isNew));
        }
    }

    private String locate(ServerPlayer player, String site) {
        // Takes the first line of the command's output that starts with the site label, and throws
        // if there is none.
        return host.type(player, "/mythical locate").stream().filter(l -> l.startsWith("§6 " + site + ": ")).findFirst().orElseThrow();
    }

    @Test
    void newChunksGetTheirTemplateByBiomeAndSurface() {
        StructureTemplate den = template("scorpion_den"), nest = template("phoenix_nest");
        // Stone sits at each chunk centre, x*16+8, at y 180 in even chunk columns and y 80 in odd
        // ones, so a placement's height shows which surface it used.
        for (int x = 0; x < 60; x++) for (int z = 0; z < 60; z++) {
            host.level.setBlock(new BlockPos(x * 16 + 8, x % 2 == 0 ? 180 : 80, z * 16 + 8), Blocks.STONE.defaultBlockState(), 3);
        }
        host.level.setBiome(Biomes.DESERT);
        // Desert chunks that are not new, and new chunks in plains, must get no den.
        loadChunks(false);
        host.level.setBiome(Biomes.PLAINS);
        loadChunks(true);
        assertTrue(den.getPlacements().isEmpty());
        ServerPlayer seeker = host.join("SiteSeeker", 0, 64, 0);
        assertEquals("§6 scorpion_den: §7None yet", locate(seeker, "scorpion_den"));

        host.level.setBiome(Biomes.DESERT);
        loadChunks(true);
        List<BlockPos> dens = den.getPlacements();
        // Splitting on ": " and "§7, " gives the label followed by one entry per den, which is why
        // the size is one more than the den count.
        List<String> known = List.of(locate(seeker, "scorpion_den").split(": |§7, "));
        // 3600 chunks at 1 in 250 expect about 14 dens; the test accepts 3 to 40.
        assertTrue(dens.size() >= 3 && dens.size() <= 40, "1 in 250 of 3600: " + dens.size());
        assertEquals(dens.size() + 1, known.size());
        for (BlockPos p : dens) {
            assertEquals(8, Math.floorMod(p.getX(), 16));
            assertEquals(8, Math.floorMod(p.getZ(), 16));
            // x % 32 == 8 holds exactly in even chunk columns, so dens sit 9 blocks below the
            // stone: 171 under 180 and 71 under 80.
            assertEquals(p.getX() % 32 == 8 ? 171 : 71, p.getY());
            assertTrue(known.contains("§f" + p.getX() + " " + p.getY() + " " + p.getZ()));
        }
        assertTrue(nest.getPlacements().isEmpty());

        host.level.setBiome(Biomes.JAGGED_PEAKS);
        loadChunks(true);
        assertFalse(nest.getPlacements().isEmpty());
        // Nests sit at 181, one above the 180 stone, so none are placed on the y 80 columns. New
        // peak chunks add no dens.
        for (BlockPos p : nest.getPlacements()) assertEquals(new BlockPos(p.getX(), 181, p.getZ()), p);
        assertEquals(dens.size(), den.getPlacements().size());
    }

    private void loadWithStart(Structure structure, BlockPos center) {
        // The start's box reaches 5 blocks each way from center; the chunk is the one that holds
        // center.
        ChunkAccess chunk = new ChunkAccess(new ChunkPos(center.getX() >> 4, center.getZ() >> 4));
        chunk.setStartForStructure(structure, new StructureStart(new BoundingBox(center.getX() - 5, center.getY() - 5,
                center.getZ() - 5, center.getX() + 5, center.getY() + 5, center.getZ() + 5)));
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, host.level, false));
    }

    private static long near(String name, BlockPos pos) {
        // Counts the recorded sites of name within 100 blocks of pos, since distSqr below 10000
        // means under 100 blocks.
        return StructureTracker.getAll(name).stream().filter(p -> p.distSqr(pos) < 10_000).count();
    }

    @Test
    void trackerRecordsStartsOncePerSiteAndFindsTheNearest() {
        Registry<Structure> structures = host.level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Structure eyrie = structures.register(ResourceLocation.fromNamespaceAndPath("solbenix_mobs", "griffin_eyrie"), new Structure());
        Structure village = structures.register(ResourceLocation.withDefaultNamespace("village"), new Structure());
        // The site is far from every other position these tests use, so earlier records do not get
        // in the way.
        BlockPos site = new BlockPos(7_300_016, 120, -7_300_016);
        loadWithStart(eyrie, site);
        assertEquals(site, StructureTracker.findNearest("griffin_eyrie", site.offset(30, 0, 30)));
        // A start 10 blocks away and a direct register 15 away both add nothing near the first
        // site, while a start 40 away adds a second record.
        loadWithStart(eyrie, site.offset(10, 0, 10));
        StructureTracker.register("griffin_eyrie", site.offset(15, 0, 0));
        assertEquals(1, near("griffin_eyrie", site));
        loadWithStart(eyrie, site.offset(40, 0, 0));
        assertEquals(2, near("griffin_eyrie", site));
        // From site + (30,0,30) the squared distances are 1800 to site and 100 + 900 = 1000 to
        // site + (40,0,0), so the later site wins.
        assertEquals(site.offset(40, 0, 0), StructureTracker.findNearest("griffin_eyrie", site.offset(30, 0, 30)));

        BlockPos other = site.offset(0, 0, 500);
        // A vanilla village and an unregistered Structure record nothing under any of the four mod
        // names.
        loadWithStart(village, other);
        loadWithStart(new Structure(), other);
        for (String name : List.of("phoenix_nest", "griffin_eyrie", "kraken_lair", "scorpion_den")) assertEquals(0, near(name, other));

        StructureTracker.register("kraken_lair", other);
        assertEquals(other, StructureTracker.findNearest("kraken_lair", other.offset(50, 0, 0)));
        // A name outside the four mod sites is not stored even when registered directly.
        StructureTracker.register("sky_castle", other);
        assertTrue(StructureTracker.getAll("sky_castle").isEmpty());
    }
}
