// Stand-in for the host (Minecraft): plain replacement, only what SolbeNix Mobs calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) { if (!players.contains(player)) players.add(player); }

    public void removePlayer(ServerPlayer player) { players.remove(player); }

    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Only a flag is set; Minecraft also shows or hides the bar for each player.
     */
    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }
}
