// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final long seed;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(false, seed);
        this.server = server;
        this.dimension = dimension;
        this.seed = seed;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ResourceKey<Level> dimension() { return dimension; }

    public long getSeed() { return seed; }

    public RegistryAccess registryAccess() { return server.registryAccess(); }

    public StructureTemplateManager getStructureManager() { return structureManager; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) players.add(p);
        return players;
    }

    public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) {
        return players().stream().filter(filter).toList();
    }

    // Every entity of the level of the tested kind that the filter accepts.
    public <T extends Entity> List<? extends T> getEntities(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            T t = test.tryCast(e);
            if (t != null && !e.isRemoved() && filter.test(t)) found.add(t);
        }
        return found;
    }

    public Player getPlayerByUUID(UUID id) {
        for (ServerPlayer p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    /**
     * Only records the particle type and returns count; the game sends the particles to nearby
     * players and returns how many players got them.
     */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        particles.add(type);
        return count;
    }

    public List<ParticleOptions> getParticles() { return particles; }

    // A new entity is seen by the players within its tracking range, and a new player sees those entities.
    @Override
    public boolean addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        for (Entity other : List.copyOf(entities)) {
            if (other == entity) continue;
            if (entity instanceof ServerPlayer p && inTrackingRange(other, p)) other.startSeenByPlayer(p);
            if (other instanceof ServerPlayer p && inTrackingRange(entity, p)) entity.startSeenByPlayer(p);
        }
        // Always true here; the game returns false if an entity with the same UUID is already in
        // the level.
        return true;
    }

    private static boolean inTrackingRange(Entity entity, ServerPlayer player) {
        double range = entity.getType().clientTrackingRange() * 16.0;
        return entity.distanceToSqr(player) <= range * range;
    }

    // One game tick: each entity ticks, removed ones leave.
    public void tick() {
        advanceTime();
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
