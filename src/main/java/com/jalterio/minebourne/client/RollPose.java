package com.jalterio.minebourne.client;

import com.jalterio.minebourne.client.anim.PlayerAnimState;
import com.jalterio.minebourne.client.anim.PlayerAnimations;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The Roll's pose for one frame, applied through {@link #applyToRoot} and
 * {@link #applyToElytraRoot}: a full tumble about the hip pivot plus a tuck that
 * peaks mid-roll.
 */
public final class RollPose {

    /** Peak forward pitch of the elytra wings, in radians, scaled by the tuck. */
    public static final float BODY_TUCK = 0.30F;

    /** Hip-pivot height above the model root origin, in model pixels. */
    private static final float HIP_Y = 12.0F;

    /** How far the body sinks at full tuck, in model pixels. */
    private static final float SINK = 3.0F;

    /** Depth offset of the elytra wings from the root origin, in model pixels. */
    private static final float WINGS_LAYER_Z = 2.0F;

    private final float tuck;
    /** The tumble rotation for this frame. */
    private final Quaternionf spin;

    private RollPose(float tuck, Quaternionf spin) {
        this.tuck = tuck;
        this.spin = spin;
    }

    /**
     * Samples the current Roll pose for the given render state, or {@code null} when
     * it is not a player's or no Roll is in progress.
     */
    public static RollPose of(HumanoidRenderState renderState) {
        if (renderState instanceof AvatarRenderState state) {
            PlayerAnimState anim = PlayerAnimations.get(state.id);
            if (anim == null) {
                return null;
            }
            // The fractional part of the age is the render partial tick.
            float t = anim.rollProgress(state.ageInTicks - (float) Math.floor(state.ageInTicks));
            if (t < 0.0F) {
                return null;
            }
            // Tuck is 0 at the start and end of the roll and reaches 1 at the midpoint, t = 0.5.
            float tuck = (float) Math.sin(Math.PI * t);
            // One full turn over the roll, about the horizontal axis given by the roll direction.
            float angle = Mth.TWO_PI * t;
            // The axis (forward, 0, left) is assumed unit length; rotationAxis does not normalise
            // it.
            Quaternionf spin = new Quaternionf().rotationAxis(angle,
                    anim.rollForward(), 0.0F, anim.rollLeft());
            return new RollPose(tuck, spin);
        }
        return null;
    }

    public float tuck() {
        return tuck;
    }

    /** Applies the tumble to the humanoid model root, pivoting about the hip. */
    public void applyToRoot(ModelPart root) {
        setRotation(root, spin);
        Vector3f pos = hipPivotPosition();
        root.setPos(pos.x, pos.y, pos.z);
    }

    /**
     * Wing root pose: the tumble plus the wings' own {@link #BODY_TUCK} lean, with the
     * wings' depth offset rotated along so they stay attached to the body.
     */
    public void applyToElytraRoot(ModelPart root) {
        Quaternionf wings = new Quaternionf(spin).rotateX(BODY_TUCK * tuck);
        setRotation(root, wings);
        Vector3f pos = hipPivotPosition()
                .add(wings.transform(new Vector3f(0.0F, 0.0F, WINGS_LAYER_Z)))
                .sub(0.0F, 0.0F, WINGS_LAYER_Z);
        root.setPos(pos.x, pos.y, pos.z);
    }

    /**
     * Root position that keeps the hip fixed while the root rotates about its origin,
     * sunk by {@link #SINK} scaled with the tuck.
     */
    private Vector3f hipPivotPosition() {
        // Subtracting the rotated hip point from the unrotated one keeps the hip in place. At t =
        // 0.5 (a 180° spin) the root moves up 2·12 + 3 = 27 pixels.
        Vector3f pivot = spin.transform(new Vector3f(0.0F, HIP_Y, 0.0F));
        return new Vector3f(-pivot.x, HIP_Y + SINK * tuck - pivot.y, -pivot.z);
    }

    /** Writes the quaternion's ZYX Euler decomposition into the part's rotations. */
    private static void setRotation(ModelPart part, Quaternionf rotation) {
        // ZYX order is assumed to match the order in which ModelPart applies zRot, yRot and xRot.
        Vector3f euler = rotation.getEulerAnglesZYX(new Vector3f());
        part.xRot = euler.x;
        part.yRot = euler.y;
        part.zRot = euler.z;
    }
}
