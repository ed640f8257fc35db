package com.jalterio.minebourne.client;

import com.jalterio.minebourne.SettingsSyncPayload;
import com.jalterio.minebourne.combat.ArmorWeight;
import com.jalterio.minebourne.config.CombatSettings;

import net.minecraft.world.entity.LivingEntity;

/**
 * What this client is currently playing by: the copy of the server's configuration the
 * server last synced, or every default when nothing has been synced.
 */
public final class ClientSettings {

    /**
     * Defaults until a server says otherwise: an absent sync IS the defaults, so there
     * is no separate "not-known-yet" case to branch on.
     */
    private static SettingsSyncPayload current = SettingsSyncPayload.of(CombatSettings.DEFAULTS);

    private ClientSettings() {
    }

    /** The settings currently in effect on this client. */
    public static SettingsSyncPayload get() {
        return current;
    }

    /** Adopts a payload received from the connected server. */
    public static void apply(SettingsSyncPayload synced) {
        // Stored as given, with no merge: every value in effect comes from this one payload.
        current = synced;
    }

    /** Back to all-defaults — call when the connection ends. */
    public static void reset() {
        // A fresh default payload, so settings from the last server never leak into the next
        // connection.
        current = SettingsSyncPayload.of(CombatSettings.DEFAULTS);
    }

    /**
     * Client-side prediction of a Roll's stamina cost from the synced base cost and
     * armor cost scale and this player's armor load.
     */
    public static int rollCost(LivingEntity player) {
        // Uses the synced base cost and scale, so the prediction matches the server only while
        // both run the same settings.
        return ArmorWeight.rollCost(current.rollCost(), current.rollArmorCostScale(),
                ArmorWeight.load(player));
    }

    /**
     * Client-side prediction of a Roll's travel distance from the synced armor distance
     * scale and this player's armor load.
     */
    public static double rollDistance(LivingEntity player) {
        return ArmorWeight.rollDistance(current.rollArmorDistanceScale(), ArmorWeight.load(player));
    }
}
