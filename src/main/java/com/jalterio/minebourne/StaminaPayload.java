package com.jalterio.minebourne;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server -> client: authoritative stamina. {@code value} is the current amount; {@code actionResult}
 * answers a roll or parry request: 0 = roll started, 1 = parry attempted, -1 = just a status push,
 * anything else = denied. The client takes the value as-is.
 */
public record StaminaPayload(int value, int actionResult) implements CustomPacketPayload {
    /** A pure status push with no action attached. */
    public StaminaPayload(int value) {
        // -1 is reserved for status pushes; the client returns early on it without touching the
        // pending request.
        this(value, -1);
    }

    public static final Type<StaminaPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "stamina"));
    /**
     * Fixed 4-byte INTs rather than VarInts, since actionResult is often -1, which a VarInt would
     * encode in 5 bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, StaminaPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, StaminaPayload::value,
            ByteBufCodecs.INT, StaminaPayload::actionResult,
            StaminaPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
