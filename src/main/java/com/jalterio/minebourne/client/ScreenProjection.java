package com.jalterio.minebourne.client;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Projects a world position to GUI pixel coordinates, so an overlay can stay pinned to a
 * point in the world. Uses the main camera's view-projection matrix, so a point behind the
 * camera (or off the screen) reports no on-screen offset.
 */
public final class ScreenProjection {

    private ScreenProjection() {
    }

    /**
     * Offset from screen centre, in GUI pixels, where {@code world} lands. {@code null} when
     * the point is behind the camera or off the viewport, so the caller simply hides the mark.
     */
    public static float[] offsetFromCentre(Vec3 world, int guiWidth, int guiHeight) {
        Camera camera = Minecraft.getInstance().gameRenderer.mainCamera();
        Vec3 rel = world.subtract(camera.position());
        Vector4f clip = camera.getViewRotationProjectionMatrix(new Matrix4f())
                .transform(new Vector4f((float) rel.x, (float) rel.y, (float) rel.z, 1.0F));
        // A w at or near zero means the point is behind or on the camera plane; dividing by it
        // would flip or blow up the result.
        if (clip.w <= 1.0e-4F) {
            return null;
        }
        float x = clip.x / clip.w * guiWidth / 2.0F;
        // Clip-space Y points up and GUI Y points down, hence the negation.
        float y = -clip.y / clip.w * guiHeight / 2.0F;
        if (Math.abs(x) > guiWidth / 2.0F || Math.abs(y) > guiHeight / 2.0F) {
            return null;
        }
        return new float[]{x, y};
    }
}
