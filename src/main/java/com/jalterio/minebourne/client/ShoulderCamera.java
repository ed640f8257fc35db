package com.jalterio.minebourne.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;

/**
 * Over-the-shoulder offset for the third-person back view: the camera is shifted sideways
 * and slightly up, pulled in when a block is in the way. The side cycles right → left →
 * centered and glides from the previous value instead of cutting.
 */
public final class ShoulderCamera {

    /** The cycle order: right (default) → left → centered. */
    private static final float[] SIDES = {1.0F, -1.0F, 0.0F};
    /** Sideways shift along the camera's left axis, scaled by the side. */
    private static final double SIDE_DISTANCE = 0.75;
    /** Upward shift along the camera's up axis. */
    private static final double UP_DISTANCE = 0.15;
    /** Gap held off a hit surface. */
    private static final double WALL_MARGIN = 0.1;
    /** Half-extent of the box whose corners are ray-cast for the shift. */
    private static final double CAMERA_BOX = 0.1;
    /** Per-tick smoothing factor toward the active side. */
    private static final float SWITCH_SPEED = 0.35F;
    private static int sideIndex;
    private static float side = SIDES[0];
    private static float sideOld = SIDES[0];

    private ShoulderCamera() {
    }

    /** Moves to the next side: right → left → centered → right. */
    public static void cycle() {
        // sideIndex only selects the target side; the visible side follows it through tick.
        sideIndex = (sideIndex + 1) % SIDES.length;
    }

    /** Eases the current side toward the selected one; snaps once close enough. */
    public static void tick() {
        sideOld = side;
        // Each tick closes 35% of the gap, so right to left (a gap of 2) takes about 20 ticks
        // before the snap.
        side += (SIDES[sideIndex] - side) * SWITCH_SPEED;
        if (Math.abs(SIDES[sideIndex] - side) < 0.001F) {
            side = SIDES[sideIndex];
        }
    }

    /** Whether the shoulder offset applies — exactly the third-person back view. */
    public static boolean isBackView() {
        return Minecraft.getInstance().options.getCameraType() == CameraType.THIRD_PERSON_BACK;
    }

    /**
     * Shoulder offset on the back view, clipped against blocks in the way.
     *
     * @param left the camera's left axis
     * @param up   the camera's up axis
     */
    public static Vec3 shift(Vec3 position, Vector3fc left, Vector3fc up, Entity entity, float partialTicks) {
        if (!isBackView()) {
            return position;
        }
        // Leave the vanilla sleeping camera untouched.
        if (entity instanceof LivingEntity living && living.isSleeping()) {
            return position;
        }
        // Interpolates between the last two ticks so the glide stays smooth between ticks.
        float s = sideOld + (side - sideOld) * partialTicks;
        Vec3 offset = new Vec3(left.x(), left.y(), left.z()).scale(-s * SIDE_DISTANCE)
                .add(new Vec3(up.x(), up.y(), up.z()).scale(UP_DISTANCE));
        double length = offset.length();
        // Exits when the offset is too small to give a usable direction, which avoids dividing by
        // zero below.
        if (length < 1.0e-4) {
            return position;
        }
        Vec3 dir = offset.scale(1.0 / length);
        // Casts a margin past the target so a wall just beyond it still pulls the camera in by the
        // margin.
        Vec3 reach = dir.scale(length + WALL_MARGIN);
        double allowed = length;
        // Cast from each corner of a small box around the camera so its edges don't clip into walls.
        for (int i = 0; i < 8; i++) {
            Vec3 corner = position.add(
                    (i & 1) == 0 ? -CAMERA_BOX : CAMERA_BOX,
                    (i & 2) == 0 ? -CAMERA_BOX : CAMERA_BOX,
                    (i & 4) == 0 ? -CAMERA_BOX : CAMERA_BOX);
            HitResult hit = entity.level().clip(new ClipContext(corner, corner.add(reach),
                    ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
            if (hit.getType() != HitResult.Type.MISS) {
                // Keeps the closest hit among all eight corners; a negative value is clamped to 0
                // below, so the shift never goes backwards.
                allowed = Math.min(allowed, hit.getLocation().distanceTo(corner) - WALL_MARGIN);
            }
        }
        return position.add(dir.scale(Math.max(0.0, allowed)));
    }

    /**
     * Screen offset of what the player is aiming at on the back view, or {@code null} when
     * not in the back view, nothing is targeted, or the point is off-screen.
     */
    public static float[] crosshairOffset(int guiWidth, int guiHeight) {
        Minecraft mc = Minecraft.getInstance();
        if (!isBackView() || mc.hitResult == null) {
            return null;
        }
        return ScreenProjection.offsetFromCentre(mc.hitResult.getLocation(), guiWidth, guiHeight);
    }
}
