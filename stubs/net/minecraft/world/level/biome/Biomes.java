// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> BADLANDS = key("badlands");
    public static final ResourceKey<Biome> BASALT_DELTAS = key("basalt_deltas");
    public static final ResourceKey<Biome> DEEP_COLD_OCEAN = key("deep_cold_ocean");
    public static final ResourceKey<Biome> DEEP_FROZEN_OCEAN = key("deep_frozen_ocean");
    public static final ResourceKey<Biome> DEEP_LUKEWARM_OCEAN = key("deep_lukewarm_ocean");
    public static final ResourceKey<Biome> DEEP_OCEAN = key("deep_ocean");
    public static final ResourceKey<Biome> DESERT = key("desert");
    public static final ResourceKey<Biome> ERODED_BADLANDS = key("eroded_badlands");
    public static final ResourceKey<Biome> FROZEN_PEAKS = key("frozen_peaks");
    public static final ResourceKey<Biome> JAGGED_PEAKS = key("jagged_peaks");
    public static final ResourceKey<Biome> NETHER_WASTES = key("nether_wastes");
    public static final ResourceKey<Biome> STONY_PEAKS = key("stony_peaks");
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
    public static final ResourceKey<Biome> WINDSWEPT_GRAVELLY_HILLS = key("windswept_gravelly_hills");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = key("windswept_hills");
    public static final ResourceKey<Biome> WOODED_BADLANDS = key("wooded_badlands");

    private static ResourceKey<Biome> key(String name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("worldgen/biome"), ResourceLocation.withDefaultNamespace(name));
    }
}
