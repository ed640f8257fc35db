// Stand-in for Minecraft's ClientPacketListener: the client's link to the server.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ClientPacketListener implements PacketSender {
    private final Minecraft minecraft;
    private final Connection incoming = new Connection(id -> PayloadTypeRegistry.clientboundPlay().codec(id));
    private ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void connectTo(ServerGamePacketListenerImpl server) {
        this.server = server;
    }

    public void send(CustomPacketPayload payload) {
        server.handleCustomPayload(payload);
    }

    @Override
    public void sendPacket(CustomPacketPayload payload) {
        send(payload);
    }

    /** A payload from the server, encoded as it arrives; it is handled on the next client tick. */
    public void handleCustomPayload(CustomPacketPayload payload) {
        incoming.send(payload);
    }

    public void tick() {
        incoming.receive(payload -> ClientPlayNetworking.receive(minecraft, payload));
    }
}
