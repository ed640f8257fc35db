/*
 * Checks ParryClip keyframe sampling, with clamping outside the keys, overshoot between them and
 * refusal of a repeated key time, plus the attempt and success clip lengths of every ParryStyle.
 */
package com.jalterio.minebourne.client.anim;

import static com.jalterio.minebourne.client.anim.ParryPose.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jalterio.minebourne.combat.ParryStyle;

import org.junit.jupiter.api.Test;

class ParryClipTest {
    /**
     * Builds a pose with only three channels set and the rest left at zero.
     */
    private static float[] pose(float armX, float armW, float offW) {
        float[] p = new float[CHANNELS];
        p[ARM_X] = armX;
        p[ARM_W] = armW;
        p[OFF_W] = offW;
        return p;
    }

    @Test
    void sampling() {
        float[] a = pose(0, 0, 1), b = pose(1, 1, 0);
        ParryClip clip = new ParryClip().key(0, a).key(1, b).key(2, b);
        // Times before the first key or after the last return the end poses unchanged.
        assertArrayEquals(a, clip.sample(-3));
        assertArrayEquals(b, clip.sample(9));
        // between keys 1 and 2 the spline overshoots to 1.0625 and -0.0625
        float[] mid = clip.sample(1.5f);
        assertEquals(1.0625f, mid[ARM_X]);
        assertEquals(1f, mid[ARM_W]);
        assertEquals(0f, mid[OFF_W]);
        // Adding another key at time 2, no later than the last key, throws.
        assertThrows(IllegalArgumentException.class, () -> clip.key(2, a));
    }

    @Test
    void clipDurations() {
        for (ParryStyle style : ParryStyle.values()) {
            // The mace clips run one tick longer than every other style's.
            int extra = style == ParryStyle.MACE ? 1 : 0;
            assertEquals(7 + extra, ParryClips.of(style).attempt().duration(), style.name());
            assertEquals(10 + extra, ParryClips.of(style).success().duration(), style.name());
        }
    }
}
