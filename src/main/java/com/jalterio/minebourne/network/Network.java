/*
 * Sets up the mod's single SimpleChannel and routes payloads over it. register pairs each payload
 * class with its codec and handler. The one client-to-server action payload goes to a handler
 * swapped in through setActionHandler. The four server-to-client payloads are dispatched to
 * ClientPacketHandlers only on the client distribution. Sends to a player are skipped when that
 * player's connection lacks the channel, while sendToServer sends unconditionally.
 */
package com.jalterio.minebourne.network;

import com.jalterio.minebourne.ActionPayload;
import com.jalterio.minebourne.ParryFeedbackPayload;
import com.jalterio.minebourne.PlayerActionPayload;
import com.jalterio.minebourne.SettingsSyncPayload;
import com.jalterio.minebourne.StaminaPayload;
import com.jalterio.minebourne.client.ClientPacketHandlers;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Network
{
    /**
     * Both acceptance predicates reject a peer that reports a different version string.
     */
    private static final String VERSION = "1";
    // Either side may lack the mod; packets are only sent where the channel is present.
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("minebourne", "main"),
        () -> VERSION,
        NetworkRegistry.acceptMissingOr(VERSION),
        NetworkRegistry.acceptMissingOr(VERSION)
    );

    /**
     * No-op default, so action packets that arrive before setActionHandler runs are dropped.
     */
    private static BiConsumer<ActionPayload, ServerPlayer> actionHandler = (payload, player) -> {
    };

    private Network()
    {
    }

    public static void register()
    {
        // Ids follow registration order: ActionPayload 0, ParryFeedbackPayload 1, StaminaPayload
        // 2, SettingsSyncPayload 3, PlayerActionPayload 4. Inserting or reordering a message
        // shifts the later ids, and both sides must agree on them.
        int id = 0;
        CHANNEL.messageBuilder(ActionPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
            .encoder(ActionPayload::write)
            .decoder(ActionPayload::read)
            .consumerMainThread((msg, ctx) -> {
                ServerPlayer player = ctx.get().getSender();

                // A null sender is skipped, so the handler always receives a player.
                if (player != null) {
                    actionHandler.accept(msg, player);
                }
            })
            .add();

        CHANNEL.messageBuilder(ParryFeedbackPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(ParryFeedbackPayload::write)
            .decoder(ParryFeedbackPayload::read)
            .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.parryFeedback(msg)))
            .add();

        CHANNEL.messageBuilder(StaminaPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(StaminaPayload::write)
            .decoder(StaminaPayload::read)
            .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.stamina(msg)))
            .add();

        CHANNEL.messageBuilder(SettingsSyncPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(SettingsSyncPayload::write)
            .decoder(SettingsSyncPayload::read)
            .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.settings(msg)))
            .add();

        CHANNEL.messageBuilder(PlayerActionPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(PlayerActionPayload::write)
            .decoder(PlayerActionPayload::read)
            .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandlers.playerAction(msg)))
            .add();
    }

    /**
     * The handler lambda reads this field on every packet, so a replacement applies to all later
     * action packets without re-registering.
     */
    public static void setActionHandler(BiConsumer<ActionPayload, ServerPlayer> handler)
    {
        actionHandler = handler;
    }

    public static boolean canSendTo(ServerPlayer player)
    {
        // Checks the Connection reached through the player's fields.
        return isPresent(player.f_8906_.f_9742_);
    }

    public static boolean isPresent(net.minecraft.network.Connection connection)
    {
        return CHANNEL.isRemotePresent(connection);
    }

    /**
     * Drops the payload when the player's client lacks the channel, so callers need not call
     * canSendTo first.
     */
    public static void sendTo(ServerPlayer player, Object payload)
    {
        if (canSendTo(player)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
        }
    }

    public static void sendToServer(Object payload)
    {
        // Unlike sendTo, no presence check is made here.
        CHANNEL.sendToServer(payload);
    }
}
