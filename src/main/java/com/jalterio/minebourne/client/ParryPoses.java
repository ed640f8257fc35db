package com.jalterio.minebourne.client;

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
        pose.translate(side * p[0], p[1], p[2]);
        pose.rotateDegrees(Axis.XP, p[3]);
        pose.rotateDegrees(Axis.YP, side * p[4]);
        pose.rotateDegrees(Axis.ZP, side * p[5]);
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
        // Layout of p: [6..8] parry-arm rotation, [9] its blend weight, [10] body twist, [11..12]
        // off-arm rotation, [13] its weight. A weight of 0 leaves the vanilla pose, and 1 replaces
        // it.
        float w = p[9];
        parryArm.xRot += (p[6] - parryArm.xRot) * w;
        parryArm.yRot += (side * p[7] - parryArm.yRot) * w;
        parryArm.zRot += (side * p[8] - parryArm.zRot) * w;

        float ow = p[13];
        offArm.xRot += (p[11] - offArm.xRot) * ow;
        offArm.yRot += (side * p[12] - offArm.yRot) * ow;

        float twist = -side * p[10];
        // Without a twist, the vanilla shoulder pivots are left alone.
        if (twist == 0.0F) {
            return;
        }
        body.yRot += twist;
        ModelPart right = side > 0.0F ? parryArm : offArm;
        ModelPart left = side > 0.0F ? offArm : parryArm;

        // Place both shoulders on the circle around the turned body and turn the arms with it.
        right.z = Mth.sin(body.yRot) * 5.0F;
        right.x = -Mth.cos(body.yRot) * 5.0F;
        left.z = -Mth.sin(body.yRot) * 5.0F;
        left.x = Mth.cos(body.yRot) * 5.0F;
        right.yRot += twist;
        left.yRot += twist;
    }
}
