package com.jalterio.minebourne.client;

import com.jalterio.minebourne.client.anim.ParryPose;
import com.jalterio.minebourne.client.anim.PlayerAnimState;
import com.jalterio.minebourne.client.anim.PlayerAnimations;
import com.jalterio.minebourne.combat.ParryStyle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;

/**
 * Façade over the per-player pose state ({@link PlayerAnimState}) for the local player:
 * starts parry attempts and flourishes and exposes the current parry state.
 */
public final class ParryAnimation {

    private ParryAnimation() {
    }

    /** The local player's parry state, or {@code null} without a client player. */
    private static PlayerAnimState local() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Uses get, not getOrCreate, so a query never allocates state for a player that has none.
        return player == null ? null : PlayerAnimations.get(player.getId());
    }

    /** The local player began a parry attempt — arm or restart the pose blend. */
    public static void startAttempt(LocalPlayer player) {
        ParryStyle style = ParryStyle.of(player);
        if (style != null) {
            // If the held item has no parry style, nothing starts.
            PlayerAnimations.getOrCreate(player.getId()).startParry(player, style);
        }
    }

    /**
     * Starts the flourish, keeping the style of an active parry; otherwise the
     * style comes from the player's held item.
     */
    public static void startFlourish(LocalPlayer player) {
        PlayerAnimState state = PlayerAnimations.get(player.getId());
        // Keeping an active parry's style means the flourish matches the pose being blended, even
        // if the held item changed.
        ParryStyle style = state != null && state.parryActive()
                ? state.parryStyle()
                : ParryStyle.of(player);
        if (style != null) {
            PlayerAnimations.getOrCreate(player.getId()).startFlourish(player, style);
        }
    }

    /** Whether the local player is mid-parry. */
    public static boolean isActive() {
        PlayerAnimState s = local();
        return s != null && s.parryActive();
    }

    /** The local player's parry style; sword when none. */
    public static ParryStyle style() {
        PlayerAnimState s = local();
        return s == null ? ParryStyle.SWORD : s.parryStyle();
    }

    /** The local player's parry arm; main hand when none. */
    public static InteractionHand hand() {
        PlayerAnimState s = local();
        return s == null ? InteractionHand.MAIN_HAND : s.parryHand();
    }

    /** Handedness sign: {@code +1} right arm, {@code −1} left arm. */
    public static float side() {
        PlayerAnimState s = local();
        return s == null ? 1.0F : s.parrySide();
    }

    /** Parry snapshot sampled at the render partial tick; the rest pose when none. */
    public static float[] sample(float partialTick) {
        PlayerAnimState s = local();
        // A clone is returned so callers may change the array without changing the shared REST
        // constant.
        return s == null ? ParryPose.REST.clone() : s.parrySample(partialTick);
    }
}
