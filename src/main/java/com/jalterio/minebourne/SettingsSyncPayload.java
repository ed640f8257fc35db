/*
 * Carries the server's combat tuning to the client as one flat record. The of method copies seven
 * values out of a CombatSettings in record order. The codec writes them in that same order, with
 * counts as VarInts and scales as floats, and decoding rebuilds the record by position. On receipt
 * the client applies the settings and refills stamina to staminaMax.
 */
package com.jalterio.minebourne;

import com.jalterio.minebourne.config.CombatSettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server -> client: the server's combat tuning. The server decides whether a move lands, and the
 * client predicts what that means for input, HUD and animation with the same numbers.
 */
public record SettingsSyncPayload(
        float staminaMax,
        int rollCost,
        int parryCost,
        int rollCooldownTicks,
        int parryShieldRaiseTicks,
        float rollArmorCostScale,
        float rollArmorDistanceScale) implements CustomPacketPayload {
    public static final Type<SettingsSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "settings"));
    /**
     * The entry order must match the record's component order, because decoded values go straight
     * to the canonical constructor by position. Swapping two VarInt entries, such as rollCost and
     * parryCost, would still decode without error but would exchange the two costs.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SettingsSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, SettingsSyncPayload::staminaMax,
            ByteBufCodecs.VAR_INT, SettingsSyncPayload::rollCost,
            ByteBufCodecs.VAR_INT, SettingsSyncPayload::parryCost,
            ByteBufCodecs.VAR_INT, SettingsSyncPayload::rollCooldownTicks,
            ByteBufCodecs.VAR_INT, SettingsSyncPayload::parryShieldRaiseTicks,
            ByteBufCodecs.FLOAT, SettingsSyncPayload::rollArmorCostScale,
            ByteBufCodecs.FLOAT, SettingsSyncPayload::rollArmorDistanceScale,
            SettingsSyncPayload::new);

    public static SettingsSyncPayload of(CombatSettings s) {
        return new SettingsSyncPayload(
                s.staminaMax(), s.rollCost(), s.parryCost(), s.rollCooldownTicks(),
                s.parryShieldRaiseTicks(), s.rollArmorCostScale(), s.rollArmorDistanceScale());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
