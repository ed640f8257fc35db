// Stand-in for Minecraft's ServerGamePacketListenerImpl: one player's link to its client, if it has one.
package net.minecraft.server.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl implements PacketSender {
    public final ServerPlayer player;
    private final ClientPacketListener client;
    private final Connection incoming = new Connection(id -> PayloadTypeRegistry.serverboundPlay().codec(id));

    /** A null client is a player whose game is not this one: what is sent to it goes nowhere. */
    public ServerGamePacketListenerImpl(ServerPlayer player, ClientPacketListener client) {
        this.player = player;
        this.client = client;
        player.connection = this;
    }

    public void send(CustomPacketPayload payload) {
        if (client != null) client.handleCustomPayload(payload);
    }

    @Override
    public void sendPacket(CustomPacketPayload payload) {
        send(payload);
    }

    public boolean canSend(CustomPacketPayload.Type<?> type) {
        return client != null && ClientPlayNetworking.hasReceiver(type.id());
    }

    /** A payload from this player's client, encoded as it arrives; it is handled on the next server tick. */
    public void handleCustomPayload(CustomPacketPayload payload) {
        incoming.send(payload);
    }

    public void tick() {
        incoming.receive(payload -> ServerPlayNetworking.receive(player, payload));
    }
}
