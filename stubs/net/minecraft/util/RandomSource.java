// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.util;

import java.util.Random;

/**
 * Backed by java.util.Random here, whereas Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }

    public static RandomSource create(long seed) { return new RandomSource(seed); }

    public void setSeed(long seed) { random.setSeed(seed); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public float nextFloat() { return random.nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
}
