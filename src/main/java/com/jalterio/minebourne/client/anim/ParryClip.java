package com.jalterio.minebourne.client.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * A parry animation: keyframed {@link ParryPose}s over tick time, evaluated with a Catmull-Rom
 * spline, so a swing blends into the guard and back instead of snapping between poses. The arm
 * and off-arm weights are clamped to [0, 1] after interpolation.
 */
public final class ParryClip {

    private final List<Float> times = new ArrayList<>();
    private final List<float[]> poses = new ArrayList<>();

    /** Append a key; times must increase. */
    public ParryClip key(float tick, ParryPose pose) {
        return key(tick, pose.values());
    }

    public ParryClip key(float tick, float[] pose) {
        // Strictly increasing times keep every segment's t1 - t0 positive, so sample never divides
        // by zero.
        if (!times.isEmpty() && tick <= times.getLast()) {
            throw new IllegalArgumentException("Keys must increase in time");
        }
        times.add(tick);
        // Copied so a caller reusing its array cannot change the key afterwards.
        poses.add(pose.clone());
        return this;
    }

    public float duration() {
        return times.getLast();
    }

    /** The spline-interpolated pose at {@code tick}; clamped to the ends outside the range. */
    public float[] sample(float tick) {
        int n = times.size();
        // An empty clip throws here from getFirst(), so every clip needs at least one key. With a
        // single key, one of these two early returns always applies.
        if (tick <= times.getFirst()) {
            return poses.getFirst().clone();
        }
        if (tick >= times.getLast()) {
            return poses.getLast().clone();
        }
        int i = 0;
        // A linear scan is enough because the ends are handled above, which also keeps i + 1 in
        // range.
        while (times.get(i + 1) < tick) {
            i++;
        }
        float t0 = times.get(i);
        float t1 = times.get(i + 1);
        float u = (tick - t0) / (t1 - t0);
        // At the first and last segments the missing neighbour is replaced by the end key itself,
        // which keeps the curve from reaching past the clip.
        float[] p0 = poses.get(Math.max(0, i - 1));
        float[] p1 = poses.get(i);
        float[] p2 = poses.get(i + 1);
        float[] p3 = poses.get(Math.min(n - 1, i + 2));

        float[] out = new float[ParryPose.CHANNELS];
        float u2 = u * u;
        float u3 = u2 * u;
        for (int c = 0; c < out.length; c++) {
            // The uniform Catmull-Rom basis passes through p1 at u = 0 and p2 at u = 1 but can
            // overshoot between them. That overshoot is why the weights are clamped afterwards.
            out[c] = 0.5f * ((2f * p1[c])
                    + (-p0[c] + p2[c]) * u
                    + (2f * p0[c] - 5f * p1[c] + 4f * p2[c] - p3[c]) * u2
                    + (-p0[c] + 3f * p1[c] - 3f * p2[c] + p3[c]) * u3);
        }
        out[ParryPose.ARM_W] = Math.max(0f, Math.min(1f, out[ParryPose.ARM_W]));
        out[ParryPose.OFF_W] = Math.max(0f, Math.min(1f, out[ParryPose.OFF_W]));
        return out;
    }
}
