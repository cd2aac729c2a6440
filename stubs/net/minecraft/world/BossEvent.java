// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's, keeps no id and has no name, colour or overlay getters.
 */
public abstract class BossEvent {
    private final Component name;
    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private float progress = 1.0f;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void setProgress(float progress) { this.progress = progress; }

    public float getProgress() { return progress; }

    public enum BossBarColor { RED, GREEN }

    public enum BossBarOverlay { NOTCHED_10, NOTCHED_20 }
}
