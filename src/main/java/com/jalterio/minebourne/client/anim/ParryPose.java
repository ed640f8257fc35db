package com.jalterio.minebourne.client.anim;

/**
 * A parry keyframe:
 * <ul>
 *   <li>{@code fp*} — first-person item transform: translate x/y/z and rotation x/y/z in degrees.</li>
 *   <li>{@code arm*} — the parrying arm's rotation x/y/z and a blend weight.</li>
 *   <li>{@code twist} — shoulder twist forward.</li>
 *   <li>{@code off*} — the off arm's rotation x/y and its own blend weight.</li>
 * </ul>
 * Fixed channel layout so clips can be blended generically — see the channel constants.
 */
public final class ParryPose {

    /**
     * Fixed indices into every pose array. Renumbering these changes every stored clip's meaning,
     * and CHANNELS must stay one past the highest index.
     */
    public static final int FP_TX = 0, FP_TY = 1, FP_TZ = 2;
    public static final int FP_RX = 3, FP_RY = 4, FP_RZ = 5;
    /**
     * ARM_W and OFF_W are the only channels that ParryClip clamps to [0, 1].
     */
    public static final int ARM_X = 6, ARM_Y = 7, ARM_Z = 8, ARM_W = 9;
    public static final int TWIST = 10;
    public static final int OFF_X = 11, OFF_Y = 12, OFF_W = 13;
    public static final int CHANNELS = 14;

    /** The idle pose: nothing held up — clips begin and settle here. */
    public static final float[] REST = new float[CHANNELS];

    /**
     * Channels never set by a builder call stay 0, which matches REST.
     */
    private final float[] values = new float[CHANNELS];

    private ParryPose() {
    }

    public static ParryPose pose() {
        return new ParryPose();
    }

    public ParryPose fp(float tx, float ty, float tz, float rx, float ry, float rz) {
        values[FP_TX] = tx;
        values[FP_TY] = ty;
        values[FP_TZ] = tz;
        values[FP_RX] = rx;
        values[FP_RY] = ry;
        values[FP_RZ] = rz;
        return this;
    }

    public ParryPose arm(float x, float y, float z, float weight) {
        values[ARM_X] = x;
        values[ARM_Y] = y;
        values[ARM_Z] = z;
        values[ARM_W] = weight;
        return this;
    }

    public ParryPose twist(float shoulderForward) {
        values[TWIST] = shoulderForward;
        return this;
    }

    public ParryPose off(float x, float y, float weight) {
        values[OFF_X] = x;
        values[OFF_Y] = y;
        values[OFF_W] = weight;
        return this;
    }

    /**
     * Returns a copy, so a finished builder can be reused for more keys without them aliasing each
     * other.
     */
    float[] values() {
        return values.clone();
    }
}
