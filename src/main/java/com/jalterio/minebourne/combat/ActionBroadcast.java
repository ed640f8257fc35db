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
     * Action code 0 marks a roll; the style slot is -1 since rolls carry no parry style.
     */
    static void roll(ServerPlayer actor, float forward, float left) {
        send(actor, new PlayerActionPayload(
                actor.getId(), 0, forward, left, -1));
    }

    /**
     * Without a style there is nothing to draw, so no packet is sent.
     */
    static void parry(ServerPlayer actor, ParryStyle style, boolean success) {
        if (style == null) return;
        // Action code 1 is a parry start, 2 a successful parry; the direction slots are unused.
        send(actor, new PlayerActionPayload(
                actor.getId(), success ? 2 : 1,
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
