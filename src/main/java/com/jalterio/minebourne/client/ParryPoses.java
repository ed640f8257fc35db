package com.jalterio.minebourne.client;

import com.jalterio.minebourne.client.anim.ParryPose;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Applies a parry snapshot to the models.
 *
 * - {@link #firstPerson} moves the whole first-person group — arm and weapon together.
 * - {@link #thirdPerson} blends the arms toward the snapshot and, when the snapshot
 *   carries a body twist, turns the body and moves both arms around it.
 */
public final class ParryPoses {

    /** Distance of the arm pivots from the body centre, in model pixels. */
    private static final float SHOULDER_OFFSET = 5.0F;

    private ParryPoses() {
    }

    /** Applies the parry snapshot to the whole first-person group (arm + weapon together). */
    public static void firstPerson(PoseStack pose, float[] p, float side) {
        // side mirrors the X translation and the Y and Z rotations for the left arm; the X
        // rotation stays unmirrored.
        pose.translate(side * p[ParryPose.FP_TX], p[ParryPose.FP_TY], p[ParryPose.FP_TZ]);
        pose.rotateDegrees(Axis.XP, p[ParryPose.FP_RX]);
        pose.rotateDegrees(Axis.YP, side * p[ParryPose.FP_RY]);
        pose.rotateDegrees(Axis.ZP, side * p[ParryPose.FP_RZ]);
    }

    /**
     * Applies a parry snapshot to the third-person model parts.
     *
     * @param body        the body — the twist turns it
     * @param parryArm    the parrying hand's arm
     * @param offArm      the other hand's arm
     * @param side        {@code +1} right arm, {@code −1} left arm
     */
    public static void thirdPerson(ModelPart body, ModelPart parryArm, ModelPart offArm,
                                   float[] p, float side) {
        // A weight of 0 leaves the vanilla pose, and 1 replaces it.
        float w = p[ParryPose.ARM_W];
        parryArm.xRot += (p[ParryPose.ARM_X] - parryArm.xRot) * w;
        parryArm.yRot += (side * p[ParryPose.ARM_Y] - parryArm.yRot) * w;
        parryArm.zRot += (side * p[ParryPose.ARM_Z] - parryArm.zRot) * w;

        float ow = p[ParryPose.OFF_W];
        offArm.xRot += (p[ParryPose.OFF_X] - offArm.xRot) * ow;
        offArm.yRot += (side * p[ParryPose.OFF_Y] - offArm.yRot) * ow;

        float twist = -side * p[ParryPose.TWIST];
        // Without a twist, the vanilla shoulder pivots are left alone.
        if (twist == 0.0F) {
            return;
        }
        body.yRot += twist;
        ModelPart right = side > 0.0F ? parryArm : offArm;
        ModelPart left = side > 0.0F ? offArm : parryArm;

        // Place both shoulders on the circle around the turned body and turn the arms with it.
        right.z = Mth.sin(body.yRot) * SHOULDER_OFFSET;
        right.x = -Mth.cos(body.yRot) * SHOULDER_OFFSET;
        left.z = -Mth.sin(body.yRot) * SHOULDER_OFFSET;
        left.x = Mth.cos(body.yRot) * SHOULDER_OFFSET;
        right.yRot += twist;
        left.yRot += twist;
    }
}
