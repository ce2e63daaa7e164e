// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** The client's own player: its name, and the level that player is in now. */
public class LocalPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();
    private final ServerPlayer player;

    public LocalPlayer(ServerPlayer player) {
        this.player = player;
        player.level().getServer().getAllLevels().forEach(level -> connection.levels().add(level.dimension()));
    }

    public ServerPlayer serverPlayer() { return player; }
    public Component getName() { return player.getName(); }
    public Level level() { return player.level(); }
}
