// Stand-in for Minecraft's (integrated) MinecraftServer: one level, its players and its tick.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void start() {
        // No SERVER_STARTED follows, unlike Fabric.
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
    }

    /** Handles what the clients sent, ticks the level, then fires END_SERVER_TICK. */
    public void tickServer() {
        // No START_SERVER_TICK fires first, unlike Fabric.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) player.connection.tick();
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void stopServer() {
        // No SERVER_STOPPING fires before players leave, unlike Fabric.
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
