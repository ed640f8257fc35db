/*
 * Signals that a parry landed. The record carries no data, so the unit codec writes no bytes and
 * every decode yields the shared INSTANCE.
 */
package com.jalterio.minebourne;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Parry landed. No fields; the client only needs the event to start the flourish + hitstop. */
public record ParryFeedbackPayload() implements CustomPacketPayload {
    /**
     * One instance is enough because an empty record has no state to tell apart.
     */
    public static final ParryFeedbackPayload INSTANCE = new ParryFeedbackPayload();
    public static final CustomPacketPayload.Type<ParryFeedbackPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "parry_feedback"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ParryFeedbackPayload> CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
