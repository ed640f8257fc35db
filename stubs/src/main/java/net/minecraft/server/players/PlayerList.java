// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** Connects the player (to the given client, or to none), puts it in its level and fires JOIN. */
    public ServerGamePacketListenerImpl placeNewPlayer(ServerPlayer player, ClientPacketListener client) {
        ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(player, client);
        if (client != null) client.connectTo(connection);
        players.add(player);
        player.level().addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, connection, server);
        return connection;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        // The player stays in its level's entity list, whereas Minecraft takes it out of the level
        // and saves its data.
        player.discard();
    }
}
