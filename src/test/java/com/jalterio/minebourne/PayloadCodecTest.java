/*
 * Checks that each network payload codec round-trips: encoding a value and decoding it gives back
 * an equal value and uses up the buffer exactly.
 */
package com.jalterio.minebourne;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalterio.minebourne.config.CombatSettings;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    private static <T> void roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, value);
        assertEquals(value, codec.decode(buf));
        // Zero leftover bytes catches a decoder that reads fewer fields than the encoder wrote.
        assertEquals(0, buf.readableBytes());
    }

    @Test
    void everyPayloadRoundTrips() {
        // A negative, fractional direction component checks that floats keep both sign and
        // fraction.
        roundTrip(ActionPayload.CODEC, ActionPayload.roll(0.6f, -0.8f));
        roundTrip(ActionPayload.CODEC, ActionPayload.parry());
        roundTrip(ParryFeedbackPayload.CODEC, ParryFeedbackPayload.INSTANCE);
        roundTrip(StaminaPayload.CODEC, new StaminaPayload(73));
        roundTrip(StaminaPayload.CODEC, new StaminaPayload(40, 0));
        roundTrip(SettingsSyncPayload.CODEC, SettingsSyncPayload.of(CombatSettings.DEFAULTS));
        // An id above one byte and a negative float check the wider fields of the player-action
        // payload.
        roundTrip(PlayerActionPayload.CODEC, new PlayerActionPayload(300, 2, 0.5f, -1f, 3));
    }
}
