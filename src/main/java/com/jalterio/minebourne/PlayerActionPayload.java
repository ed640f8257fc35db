package com.jalterio.minebourne;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server -> client: another player's roll or parry began, so other clients can animate it (a cue you can
 * read to spot other players' dodges and parries). For rolls, {@code forward}/{@code left} carry the
 * unit in-dodge input; {@code style} only matters for parries. The instigator's own client ignores it
 * (it animates locally).
 */
public record PlayerActionPayload(int entityId, int action, float forward, float left, int style) implements CustomPacketPayload {
    /**
     * Codes 1 and 2 are separate from ActionPayload.PARRY; only ROLL shares the value 0.
     */
    public static final int ROLL = 0;
    public static final int PARRY_ATTEMPT = 1;
    /** The parry landed; render the counter-strike flourish. */
    public static final int PARRY_SUCCESS = 2;

    public static final Type<PlayerActionPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "player_action"));
    /**
     * The entity id is the sender's network id, looked up in the receiving client's level; an
     * unknown id or non-player is skipped.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerActionPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, PlayerActionPayload::entityId,
            ByteBufCodecs.VAR_INT, PlayerActionPayload::action,
            ByteBufCodecs.FLOAT, PlayerActionPayload::forward,
            ByteBufCodecs.FLOAT, PlayerActionPayload::left,
            ByteBufCodecs.VAR_INT, PlayerActionPayload::style,
            PlayerActionPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
