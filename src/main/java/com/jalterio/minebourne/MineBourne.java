package com.jalterio.minebourne;

import com.jalterio.minebourne.combat.CombatHandler;
import com.jalterio.minebourne.config.CombatConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Common (server + client) entry point: registers the combat config, the custom packets and the
 * combat handler.
 */
public final class MineBourne implements ModInitializer {
    public static final String MOD_ID = "minebourne";

    @Override
    public void onInitialize() {
        // Config registers first so the handler registered below can read it.
        CombatConfig.register();

        // Client -> server: requested actions.
        PayloadTypeRegistry.serverboundPlay().register(ActionPayload.TYPE, ActionPayload.CODEC);
        // Server -> client: parry landed (flourish), stamina sync, config sync, observed-player actions.
        PayloadTypeRegistry.clientboundPlay().register(ParryFeedbackPayload.TYPE, ParryFeedbackPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(StaminaPayload.TYPE, StaminaPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SettingsSyncPayload.TYPE, SettingsSyncPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PlayerActionPayload.TYPE, PlayerActionPayload.CODEC);

        // Registered last, after every payload type it may send or receive exists.
        CombatHandler.register();
    }
}
