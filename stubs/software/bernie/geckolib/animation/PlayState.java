// Stand-in for the host (GeckoLib): plain replacement, only what SolbeNix Mobs calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
