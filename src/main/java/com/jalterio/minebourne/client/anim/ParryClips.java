/*
 * Builds an attempt clip and a success clip for each ParryStyle once, when the class initialises,
 * and hands out the cached pair through of(), so every caller asking for one style shares the same
 * two ParryClip instances. Each attempt runs from the all-zero REST pose through a wind-up key, a
 * guard key and a slightly relaxed hold back to REST. Each success starts on that same guard and
 * runs through a peak, a settling key and an ease-back to REST. Reusing one guard object for both
 * clips makes a success begin exactly where the attempt's guard stands.
 */
package com.jalterio.minebourne.client.anim;

import com.jalterio.minebourne.combat.ParryStyle;

/**
 * The keyframed parry clips, per style. Each style has an <em>attempt</em> (ready → guard →
 * resolve) and a <em>success</em> flourish that starts from the guard and settles back to rest.
 */
public final class ParryClips {

    /** The two clips a style owns. */
    public record Set(ParryClip attempt, ParryClip success) {
    }

    /**
     * These initialisers run at class load, so every clip exists before of() is called; a key out
     * of time order makes ParryClip.key throw, and class initialisation fails with it.
     */
    private static final Set SHIELD = shield();
    private static final Set SWORD = sword();
    private static final Set AXE = axe();
    private static final Set SPEAR = spear();
    private static final Set MACE = mace();

    private ParryClips() {
    }

    /**
     * A switch expression over the enum with no default, so a new ParryStyle constant won't
     * compile until it is mapped here.
     */
    public static Set of(ParryStyle style) {
        return switch (style) {
            case SHIELD -> SHIELD;
            case SWORD -> SWORD;
            case AXE -> AXE;
            case SPEAR -> SPEAR;
            case MACE -> MACE;
        };
    }

    /**
     * Attempt keys sit at 0, 1, 2.5, 4 and 7 ticks and success keys at 0, 1.5, 3, 6 and 10, as for
     * every style but the mace. Between keys the clip uses Catmull-Rom: at tick 1.75 of this
     * attempt u is (1.75 - 1) / 1.5 = 0.5, and arm weights 0, 0.6, 1 and 1 give 0.8375.
     */
    private static Set shield() {
        // the guard the attempt snaps to and the success starts from
        ParryPose guard = ParryPose.pose().fp(0f, 0.05f, -0.30f, -18f, 0f, 6f)
                .arm(-1.35f, -0.40f, 0f, 1f).twist(0.15f).off(-0.30f, 0f, 0.30f);

        // ready → brace → hold → rest
        ParryClip attempt = new ParryClip()
                .key(0f, ParryPose.REST)
                .key(1f, ParryPose.pose().fp(0f, -0.02f, 0.05f, 5f, 0f, -2f)
                        .arm(-1.0f, -0.50f, 0f, 0.6f).twist(-0.05f))
                .key(2.5f, guard)
                .key(4f, ParryPose.pose().fp(0f, 0.04f, -0.26f, -15f, 0f, 5f)
                        .arm(-1.30f, -0.40f, 0f, 1f).twist(0.12f).off(-0.25f, 0f, 0.25f))
                .key(7f, ParryPose.REST);

        // guard → push out at the threat → ease back → rest
        ParryClip success = new ParryClip()
                .key(0f, guard)
                .key(1.5f, ParryPose.pose().fp(0f, 0.07f, -0.42f, -24f, -12f, 8f)
                        .arm(-1.50f, -0.30f, 0f, 1f).twist(0.25f).off(-0.40f, 0.10f, 0.40f))
                .key(3f, ParryPose.pose().fp(0f, 0.06f, -0.36f, -20f, -6f, 7f)
                        .arm(-1.45f, -0.35f, 0f, 1f).twist(0.20f).off(-0.35f, 0.10f, 0.35f))
                .key(6f, ParryPose.pose().fp(0f, 0.03f, -0.18f, -10f, 0f, 3f)
                        .arm(-1.20f, -0.40f, 0f, 0.7f).twist(0.08f).off(-0.20f, 0f, 0.20f))
                .key(10f, ParryPose.REST);
        // Arm weight ramps from REST's 0 through 0.6 at the wind-up to 1 at guard and peak; this
        // ease-back keeps 0.7 where the other styles use 0.6. Except for the spear, wind-up keys
        // never call off(), so the off arm's weight stays 0 until the guard.
        return new Set(attempt, success);
    }

    private static Set sword() {
        // The guard rolls the item 40 degrees on the z rotation channel; the success peak at 1.5
        // ticks takes that to 95, falling back through 80 and 35 before REST.
        ParryPose guard = ParryPose.pose().fp(-0.15f, 0.08f, -0.05f, -20f, 0f, 40f)
                .arm(-1.60f, -0.60f, 0f, 1f).twist(0.18f).off(-0.40f, 0.20f, 0.30f);

        ParryClip attempt = new ParryClip()
                .key(0f, ParryPose.REST)
                .key(1f, ParryPose.pose().fp(0.04f, -0.03f, 0.04f, 8f, 0f, -10f)
                        .arm(-0.9f, -0.20f, 0f, 0.6f).twist(-0.08f))
                .key(2.5f, guard)
                .key(4f, ParryPose.pose().fp(-0.14f, 0.07f, -0.04f, -18f, 0f, 36f)
                        .arm(-1.55f, -0.55f, 0f, 1f).twist(0.15f).off(-0.35f, 0.20f, 0.25f))
                .key(7f, ParryPose.REST);

        // guard → sweep the blade wide → ease back → rest
        ParryClip success = new ParryClip()
                .key(0f, guard)
                .key(1.5f, ParryPose.pose().fp(-0.20f, 0.12f, -0.16f, -28f, -10f, 95f)
                        .arm(-1.80f, -0.90f, 0.20f, 1f).twist(0.35f).off(-0.50f, 0.30f, 0.40f))
                .key(3f, ParryPose.pose().fp(-0.17f, 0.10f, -0.12f, -24f, -6f, 80f)
                        .arm(-1.70f, -0.80f, 0.15f, 1f).twist(0.28f).off(-0.45f, 0.25f, 0.35f))
                .key(6f, ParryPose.pose().fp(-0.08f, 0.05f, -0.05f, -12f, 0f, 35f)
                        .arm(-1.20f, -0.50f, 0f, 0.6f).twist(0.10f).off(-0.20f, 0.10f, 0.20f))
                .key(10f, ParryPose.REST);
        return new Set(attempt, success);
    }

    private static Set axe() {
        // A bind stands in for a guard: z rotation 75 and arm z -0.20, kept in every attempt and
        // success key except the wind-up's 0 and the ease-back's -0.10.
        ParryPose bind = ParryPose.pose().fp(-0.12f, 0.12f, 0f, 0f, 0f, 75f)
                .arm(-1.30f, -0.90f, -0.20f, 1f).twist(0.15f).off(-0.60f, 0.40f, 0.40f);

        ParryClip attempt = new ParryClip()
                .key(0f, ParryPose.REST)
                .key(1f, ParryPose.pose().fp(0.03f, -0.04f, 0.03f, 6f, 0f, -8f)
                        .arm(-0.90f, -0.40f, 0f, 0.6f).twist(-0.06f))
                .key(2.5f, bind)
                .key(4f, ParryPose.pose().fp(-0.11f, 0.11f, 0f, 0f, 0f, 70f)
                        .arm(-1.25f, -0.85f, -0.20f, 1f).twist(0.13f).off(-0.55f, 0.35f, 0.35f))
                .key(7f, ParryPose.REST);

        // This success mainly pushes the item forward: tz goes from 0 to -0.22 at 1.5 ticks, while
        // z rotation stays between 75 and 78 until the ease-back.
        ParryClip success = new ParryClip()
                .key(0f, bind)
                .key(1.5f, ParryPose.pose().fp(-0.13f, 0.14f, -0.22f, -12f, 0f, 78f)
                        .arm(-1.50f, -0.80f, -0.20f, 1f).twist(0.30f).off(-0.80f, 0.50f, 0.50f))
                .key(3f, ParryPose.pose().fp(-0.12f, 0.13f, -0.17f, -10f, 0f, 76f)
                        .arm(-1.45f, -0.80f, -0.20f, 1f).twist(0.25f).off(-0.75f, 0.45f, 0.45f))
                .key(6f, ParryPose.pose().fp(-0.06f, 0.06f, -0.05f, -4f, 0f, 35f)
                        .arm(-1.10f, -0.50f, -0.10f, 0.6f).twist(0.10f).off(-0.30f, 0.20f, 0.20f))
                .key(10f, ParryPose.REST);
        return new Set(attempt, success);
    }

    private static Set spear() {
        // The guard's z rotation is negative, -60, and the off arm is weighted 0.60 at x -1.00;
        // unlike the other styles, this wind-up key also sets the off arm, at weight 0.30, so it
        // blends in from the first key.
        ParryPose guard = ParryPose.pose().fp(-0.10f, 0.08f, -0.06f, -12f, 0f, -60f)
                .arm(-1.30f, -0.50f, 0f, 1f).twist(0.12f).off(-1.00f, 0.50f, 0.60f);

        ParryClip attempt = new ParryClip()
                .key(0f, ParryPose.REST)
                .key(1f, ParryPose.pose().fp(0.03f, -0.03f, 0.05f, 6f, 0f, 6f)
                        .arm(-0.90f, -0.30f, 0f, 0.6f).twist(-0.05f).off(-0.40f, 0.20f, 0.30f))
                .key(2.5f, guard)
                .key(4f, ParryPose.pose().fp(-0.09f, 0.07f, -0.05f, -10f, 0f, -55f)
                        .arm(-1.25f, -0.50f, 0f, 1f).twist(0.10f).off(-0.95f, 0.45f, 0.55f))
                .key(7f, ParryPose.REST);

        // The peak at 1.5 ticks deepens z rotation to -85 and raises the off arm's weight to 0.70,
        // then both ease back through -78 and -30.
        ParryClip success = new ParryClip()
                .key(0f, guard)
                .key(1.5f, ParryPose.pose().fp(-0.14f, 0.11f, -0.12f, -18f, 8f, -85f)
                        .arm(-1.50f, -0.70f, 0f, 1f).twist(0.28f).off(-1.20f, 0.60f, 0.70f))
                .key(3f, ParryPose.pose().fp(-0.13f, 0.10f, -0.10f, -15f, 5f, -78f)
                        .arm(-1.45f, -0.65f, 0f, 1f).twist(0.22f).off(-1.15f, 0.55f, 0.65f))
                .key(6f, ParryPose.pose().fp(-0.06f, 0.05f, -0.04f, -6f, 0f, -30f)
                        .arm(-1.10f, -0.40f, 0f, 0.6f).twist(0.08f).off(-0.60f, 0.30f, 0.30f))
                .key(10f, ParryPose.REST);
        return new Set(attempt, success);
    }

    private static Set mace() {
        // Mace timing is longer: attempt keys at 0, 1.2, 3, 5 and 8, success keys at 0, 1.5, 3.5,
        // 7 and 11, so both clips outlast the other styles' 7 and 10. The raised pose has arm x at
        // -2.40, which the success lifts to -2.80.
        ParryPose raised = ParryPose.pose().fp(0f, 0.15f, -0.08f, -45f, 0f, 0f)
                .arm(-2.40f, -0.20f, 0f, 1f).twist(0.10f).off(-0.80f, 0.30f, 0.40f);

        // ready → raise overhead, hold, resolve
        ParryClip attempt = new ParryClip()
                .key(0f, ParryPose.REST)
                .key(1.2f, ParryPose.pose().fp(0f, -0.05f, 0.04f, 10f, 0f, 0f)
                        .arm(-0.70f, -0.10f, 0f, 0.6f).twist(-0.06f))
                .key(3f, raised)
                .key(5f, ParryPose.pose().fp(0f, 0.14f, -0.07f, -42f, 0f, 0f)
                        .arm(-2.30f, -0.20f, 0f, 1f).twist(0.08f).off(-0.75f, 0.30f, 0.35f))
                .key(8f, ParryPose.REST);

        // raised → lift higher → ease down → rest
        ParryClip success = new ParryClip()
                .key(0f, raised)
                .key(1.5f, ParryPose.pose().fp(0f, 0.22f, -0.12f, -70f, 0f, 0f)
                        .arm(-2.80f, -0.10f, 0f, 1f).twist(0.20f).off(-1.00f, 0.40f, 0.45f))
                .key(3.5f, ParryPose.pose().fp(0f, 0.20f, -0.10f, -62f, 0f, 0f)
                        .arm(-2.70f, -0.10f, 0f, 1f).twist(0.16f).off(-0.95f, 0.35f, 0.40f))
                .key(7f, ParryPose.pose().fp(0f, 0.08f, -0.04f, -25f, 0f, 0f)
                        .arm(-1.60f, -0.10f, 0f, 0.6f).twist(0.06f).off(-0.40f, 0.15f, 0.20f))
                .key(11f, ParryPose.REST);
        return new Set(attempt, success);
    }
}
