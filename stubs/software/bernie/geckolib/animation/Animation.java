// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animation;

public final class Animation {
    private Animation() {
    }

    /**
     * Only two loop types; GeckoLib also has HOLD_ON_LAST_FRAME.
     */
    public enum LoopType {
        PLAY_ONCE,
        LOOP
    }
}
