package com.jalterio.minebourne.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.Vec3;

/**
 * Optional lock-on targeting: the player's look smoothly rotates to keep a chosen enemy
 * centered while the lock holds.
 *
 * - Toggled by a keybind; auto-released when the target is out of range, out of line of
 *   sight for too long, or dead.
 * - Only engages in third person.
 */
public final class LockOn {

    private static final double ACQUIRE_RANGE = 16.0;
    private static final double KEEP_RANGE = 24.0;
    private static final double MAX_ANGLE_DEG = 60.0;
    private static final int LOST_SIGHT_TICKS = 40;
    /** Exponential turn rate per second while locked (frame-rate independent). */
    private static final double TURN_RATE = 14.0;
    /** Aim point as a fraction of the target's bounding-box height. */
    static final double AIM_HEIGHT = 0.6;

    private static LivingEntity target;
    private static int outOfSight;
    private static long lastFrameNanos;

    private LockOn() {
    }

    public static LivingEntity target() {
        return target;
    }

    public static boolean isLocked() {
        return target != null;
    }

    /** Toggle from the keybind: release while locked, otherwise acquire the best enemy ahead. */
    public static void toggle(Minecraft mc) {
        if (target != null) {
            release();
        } else if (mc.player != null && mc.level != null && !mc.options.getCameraType().isFirstPerson()) {
            target = findTarget(mc.player, mc);
            outOfSight = 0;
            // Resets the frame clock so the first turnToward after locking does not see a stale,
            // large dt.
            lastFrameNanos = System.nanoTime();
        }
    }

    public static void release() {
        target = null;
        outOfSight = 0;
    }

    /** Per-tick release conditions, checked on the client tick. */
    public static void tick(Minecraft mc) {
        if (target == null) {
            return;
        }
        LocalPlayer player = mc.player;
        boolean dropped = player == null
                || !player.isAlive()
                || player.isSpectator()
                || mc.getCameraEntity() != player
                || mc.options.getCameraType().isFirstPerson()
                || !target.isAlive()
                || target.isRemoved()
                || target.level() != player.level()
                || player.distanceTo(target) > KEEP_RANGE;
        if (dropped) {
            release();
            return;
        }
        // Counts consecutive ticks without sight; one tick of sight resets it. The lock is
        // released on the 41st blind tick, about 2 seconds at 20 ticks per second.
        outOfSight = player.hasLineOfSight(target) ? 0 : outOfSight + 1;
        if (outOfSight > LOST_SIGHT_TICKS) {
            release();
        }
    }

    /**
     * Steer the player's own look toward the locked target, frame-rate independent. Also
     * advances the frame clock when there is no target.
     */
    public static void turnToward(LocalPlayer player, float partialTick) {
        long now = System.nanoTime();
        // dt is capped at 0.1 s so a hitch or a long pause doesn't snap the view all the way in
        // one frame.
        double dt = Math.min(0.1, (now - lastFrameNanos) / 1e9);
        lastFrameNanos = now;
        if (target == null) {
            return;
        }

        Vec3 eye = player.getEyePosition(partialTick);
        Vec3 aim = target.getPosition(partialTick).add(0.0, target.getBbHeight() * AIM_HEIGHT, 0.0);
        Vec3 d = aim.subtract(eye);
        double horizontal = Math.sqrt(d.x * d.x + d.z * d.z);
        float wantYaw = (float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0F;
        float wantPitch = (float) -(Mth.atan2(d.y, horizontal) * Mth.RAD_TO_DEG);

        // 1 - e^(-rate·dt): the turn closes a fixed fraction of the gap per second at any frame rate.
        float alpha = (float) (1.0 - Math.exp(-TURN_RATE * dt));
        // The yaw gap is wrapped to [-180, 180) so the turn takes the short way round; at 60 fps
        // alpha is about 1 - e^(-14/60), roughly 0.21.
        float dYaw = Mth.wrapDegrees(wantYaw - player.getYRot()) * alpha;
        // Pitch is clamped to the vanilla ±90° range before the delta is taken, so xRotO stays
        // consistent with the clamped value.
        float newPitch = Mth.clamp(player.getXRot() + (wantPitch - player.getXRot()) * alpha, -90.0F, 90.0F);
        float dPitch = newPitch - player.getXRot();
        player.setYRot(player.getYRot() + dYaw);
        // The previous-rotation fields shift by the same delta, so render interpolation doesn't
        // undo the turn within a frame.
        player.yRotO += dYaw;
        player.setXRot(newPitch);
        player.xRotO += dPitch;
    }

    /** Best living enemy inside the acquisition cone, in line of sight, blending distance and centeredness. */
    private static LivingEntity findTarget(LocalPlayer player, Minecraft mc) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        double minCos = Math.cos(Math.toRadians(MAX_ANGLE_DEG));

        LivingEntity best = null;
        double bestScore = Double.MAX_VALUE;
        for (LivingEntity e : mc.level.getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(ACQUIRE_RANGE),
                candidate -> candidate != player && candidate instanceof Enemy
                        && candidate.isAlive() && !candidate.isInvisible())) {
            Vec3 to = e.position().add(0.0, e.getBbHeight() * AIM_HEIGHT, 0.0).subtract(eye);
            double dist = to.length();
            // The box query returns entities in the cube's corners, so a true radius check is
            // needed; tiny distances are skipped to avoid dividing by zero.
            if (dist > ACQUIRE_RANGE || dist < 1.0e-3) {
                continue;
            }
            double cos = look.dot(to.scale(1.0 / dist));
            if (cos < minCos || !player.hasLineOfSight(e)) {
                continue;
            }
            // Lower is better: well-centered (cos→1 ⇒ ~0) and close both score low.
            double score = (1.0 - cos) * 10.0 + dist / ACQUIRE_RANGE;
            if (score < bestScore) {
                bestScore = score;
                best = e;
            }
        }
        return best;
    }
}
