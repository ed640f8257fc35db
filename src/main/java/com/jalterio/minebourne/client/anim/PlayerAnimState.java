package com.jalterio.minebourne.client.anim;

import com.jalterio.minebourne.combat.ParryStyle;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** One player's animation: the running roll and parry for the renderer to pose. */
public final class PlayerAnimState {

    /** Length of the roll animation in ticks. */
    public static final int ROLL_TICKS = 12;

    /** How long a flourish blends in from the pose it replaces. */
    private static final float CROSSFADE_TICKS = 2f;

    private int rollTicks;
    private float rollForward = 1f;
    private float rollLeft;

    private ParryStyle style = ParryStyle.SWORD;
    private InteractionHand hand = InteractionHand.MAIN_HAND;
    private HumanoidArm arm = HumanoidArm.RIGHT;
    private ParryClip clip;
    private int age;
    private float[] fadeFrom;

    // --- roll ---

    public void startRoll(float forward, float left) {
        this.rollForward = forward;
        this.rollLeft = left;
        this.rollTicks = ROLL_TICKS;
    }

    /** 0 → 1 across the roll at {@code partialTick}, or -1 when not rolling. */
    public float rollProgress(float partialTick) {
        if (rollTicks <= 0) {
            return -1f;
        }
        // partialTick is clamped, and the result is capped at 1. Progress starts at 0 on the tick
        // startRoll runs and reaches 11/12 before the counter hits 0.
        return Math.min(1f, (ROLL_TICKS - rollTicks + clamp01(partialTick)) / ROLL_TICKS);
    }

    public float rollForward() {
        return rollForward;
    }

    public float rollLeft() {
        return rollLeft;
    }

    // --- parry ---

    /** Begin the attempt clip for the given style. */
    public void startParry(LivingEntity player, ParryStyle style) {
        select(player, style);
        this.clip = ParryClips.of(style).attempt();
        this.fadeFrom = null;
        this.age = 0;
    }

    /** Begin the success flourish, blending out of whatever parry pose is current. */
    public void startFlourish(LivingEntity player, ParryStyle style) {
        // The current pose is captured before the clip is swapped, so the flourish blends from
        // where the arm actually was.
        float[] current = parryActive() ? parrySample(0f) : ParryPose.REST.clone();
        // While a parry is running, the existing style, hand and arm are kept, and the style
        // argument is ignored. Only a flourish starting from idle picks a new style.
        if (!parryActive()) {
            select(player, style);
        }
        this.clip = ParryClips.of(this.style).success();
        this.fadeFrom = current;
        this.age = 0;
    }

    /** Store the style and work out which hand and arm perform it. */
    private void select(LivingEntity player, ParryStyle style) {
        this.style = style;
        this.hand = ParryStyle.hand(player, style);
        // The off hand maps to the arm opposite the player's main arm, which handles left-handed
        // players.
        this.arm = (this.hand == InteractionHand.MAIN_HAND) ? player.getMainArm() : player.getMainArm().getOpposite();
    }

    public boolean parryActive() {
        return clip != null;
    }

    public ParryStyle parryStyle() {
        return style;
    }

    public InteractionHand parryHand() {
        return hand;
    }

    /** +1 right / -1 left for the parrying arm. */
    public float parrySide() {
        return arm == HumanoidArm.RIGHT ? 1f : -1f;
    }

    /** The parry pose at {@code partialTick}, blended out of the previous pose early on. */
    public float[] parrySample(float partialTick) {
        if (clip == null) {
            return ParryPose.REST.clone();
        }
        float t = age + clamp01(partialTick);
        float[] pose = clip.sample(t);
        // Only the first CROSSFADE_TICKS of a flourish are blended. Attempts clear fadeFrom, so
        // they start straight from the clip.
        if (fadeFrom != null && t < CROSSFADE_TICKS) {
            float k = t / CROSSFADE_TICKS;
            k = k * k * (3f - 2f * k); // smoothstep, so the hand-off eases in
            for (int c = 0; c < pose.length; c++) {
                pose[c] = fadeFrom[c] + (pose[c] - fadeFrom[c]) * k;
            }
        }
        return pose;
    }

    public void tick() {
        if (rollTicks > 0) {
            rollTicks--;
        }
        // age counts whole ticks, and the clip is dropped on the first tick past its last key
        // time. A clip ending at 7 therefore plays through ages 0 to 7.
        if (clip != null && ++age > clip.duration()) {
            clip = null;
        }
    }

    /** Roll and parry both finished — safe to drop the state. */
    public boolean idle() {
        return rollTicks <= 0 && clip == null;
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }
}
