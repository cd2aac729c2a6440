// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

// A flat world as a block map (stone at y <= 63, air above unless set), its entities, time and weather.
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(
            ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(
            ResourceLocation.withDefaultNamespace("dimension"), ResourceLocation.withDefaultNamespace("the_nether"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    public final boolean isClientSide;
    public final RandomSource random;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, ResourceKey<Biome>> biomes = new HashMap<>();
    private final Biome biome = new Biome();
    private final DamageSources damageSources = new DamageSources();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private ResourceKey<Biome> defaultBiome = Biomes.PLAINS;
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;

    protected Level(boolean isClientSide, long seed) {
        this.isClientSide = isClientSide;
        this.random = RandomSource.create(seed);
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    public RandomSource getRandom() { return random; }
    /**
     * Always null here, whereas a server-side Minecraft level returns its server.
     */
    public MinecraftServer getServer() { return null; }
    public DamageSources damageSources() { return damageSources; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.getY() <= 63 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Flags are ignored, no neighbours are updated and the call always returns true, where
     * Minecraft returns false outside the build height or when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /**
     * dropBlock is ignored and no break effects play, unlike Minecraft.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        if (getBlockState(pos).isAir()) return false;
        return removeBlock(pos, false);
    }

    // The position above the highest block that stops motion.
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockState state = getBlockState(pos.atY(y));
            boolean blocks = state.isSolid() || !state.getFluidState().isEmpty();
            if (type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.is(BlockTags.LEAVES)) blocks = false;
            if (blocks) return pos.atY(y + 1);
        }
        return pos.atY(MIN_Y);
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // Biomes are looked up per exact block here, where Minecraft stores them per 4x4x4 cell.
        return new Holder.Reference<>(biomes.getOrDefault(pos, defaultBiome), biome);
    }

    public void setBiome(ResourceKey<Biome> key) { defaultBiome = key; }

    public void setBiome(BlockPos pos, ResourceKey<Biome> key) { biomes.put(pos, key); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    public List<Entity> getAllEntities() { return entities; }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        entity.onAddedToLevel();
        return true;
    }

    /**
     * The sound is only recorded, not played, where Minecraft sends it to nearby players.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<SoundEvent> getSounds() { return sounds; }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    public void broadcastEntityEvent(Entity entity, byte event) {}

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    /**
     * Day time always advances here, where Minecraft holds it when the daylight cycle rule is off.
     */
    protected void advanceTime() {
        gameTime++;
        dayTime++;
    }
}
