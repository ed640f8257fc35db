/*
 * Carries one client-to-server combat request: an action code plus the forward and left input
 * components, which only rolls use. The codec writes the action as a VarInt, then the two floats
 * in that order, and decoding rebuilds the record from them in the same order.
 */
package com.jalterio.minebourne;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** The client-to-server action requests: a roll (movement direction snapshot) or a parry. */
public record ActionPayload(int action, float forward, float left) implements CustomPacketPayload {
    public static final int ROLL = 0;
    /**
     * The client checks the server's answer code against these same values, so ROLL and PARRY also
     * name the result of a request.
     */
    public static final int PARRY = 1;

    public static final Identifier ID = Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "action");
    public static final CustomPacketPayload.Type<ActionPayload> TYPE = new Type<>(ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, ActionPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ActionPayload::action,
            ByteBufCodecs.FLOAT, ActionPayload::forward,
            ByteBufCodecs.FLOAT, ActionPayload::left,
            ActionPayload::new);

    /**
     * A parry has no direction, so both inputs are sent as zero.
     */
    public static ActionPayload parry() {
        return new ActionPayload(PARRY, 0f, 0f);
    }

    /**
     * The client normalises the input first, so for example forward and left both held arrive as
     * about 0.707 each.
     */
    public static ActionPayload roll(float forward, float left) {
        return new ActionPayload(ROLL, forward, left);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
