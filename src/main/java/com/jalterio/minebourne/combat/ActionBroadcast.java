package com.jalterio.minebourne.combat;

import com.jalterio.minebourne.PlayerActionPayload;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * Relays a rolling/parrying player's action to every player tracking
 * them; the actor itself is excluded.
 */
final class ActionBroadcast {

    private ActionBroadcast() {
    }

    /**
     * The style slot is -1 since rolls carry no parry style.
     */
    static void roll(ServerPlayer actor, float forward, float left) {
        send(actor, new PlayerActionPayload(
                actor.getId(), PlayerActionPayload.ROLL, forward, left, -1));
    }

    /**
     * Without a style there is nothing to draw, so no packet is sent.
     */
    static void parry(ServerPlayer actor, ParryStyle style, boolean success) {
        if (style == null) return;
        // The direction slots are unused.
        send(actor, new PlayerActionPayload(
                actor.getId(), success ? PlayerActionPayload.PARRY_SUCCESS : PlayerActionPayload.PARRY_ATTEMPT,
                0.0F, 0.0F, style.ordinal()));
    }

    private static void send(ServerPlayer actor, PlayerActionPayload payload) {
        for (ServerPlayer viewer : PlayerLookup.tracking(actor)) {
            // Skips the actor and any viewer whose client has not registered the payload type,
            // which would otherwise reject it.
            if (viewer != actor && ServerPlayNetworking.canSend(viewer, PlayerActionPayload.TYPE)) {
                ServerPlayNetworking.send(viewer, payload);
            }
        }
    }
}
