/*
 * Drives the real game loop to start a roll and a parry, then checks the exact rotations and
 * offsets the pose helpers write into fresh model parts and a first-person pose stack. The roll
 * test checks RollPose against hand-worked hip geometry; the parry test samples ParryAnimation and
 * checks ParryPoses for the body, both arms and both screen sides.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalterio.minebourne.GameHarness;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class AnimationTest extends GameHarness {
    @Test
    void rollTumblesTheModelAboutTheHip() {
        AvatarRenderState state = new AvatarRenderState();
        state.id = local.getId();
        state.ageInTicks = 4;
        // Before any roll the local player has no pose, so of returns null.
        assertNull(RollPose.of(state));
        press(ROLL);
        ticks(4); // confirmed on the second tick: a quarter into the backward roll
        ModelPart root = new ModelPart();
        ModelPart wings = new ModelPart();
        RollPose.of(state).applyToRoot(root);
        RollPose.of(state).applyToElytraRoot(wings);
        // A quarter into the roll the tuck is sin(pi/4), about 0.7071, while the root's xRot is a
        // quarter turn, -pi/2.
        float tuck = (float) Math.sin(Math.PI / 4);
        assertEquals(-Math.PI / 2, root.xRot, 1e-5);
        // the root swings forward so the hip (12 down) stays put, sunk by 3 times the tuck
        assertEquals(12 + 3 * tuck, root.y, 1e-5);
        assertEquals(12, root.z, 1e-5);
        // The elytra root adds BODY_TUCK times the tuck on top of the body's quarter turn.
        assertEquals(-Math.PI / 2 + RollPose.BODY_TUCK * tuck, wings.xRot, 1e-5);
    }

    @Test
    void parryPosesTheArmsBodyAndFirstPersonView() {
        arm(InteractionHand.MAIN_HAND, Items.IRON_SWORD);
        press(PARRY);
        ticks(2); // one tick into the sword attempt: fp (0.04, -0.03, 0.04, 8, 0, -10), arm (-0.9, -0.2, 0) at 0.6, twist -0.08
        float[] p = ParryAnimation.sample(0);

        ModelPart body = new ModelPart();
        ModelPart arm = new ModelPart();
        ModelPart off = new ModelPart();
        // A nonzero starting xRot shows the arm blends from its current angle toward the parry's
        // -0.9 by weight 0.6: 1 + (-1.9) * 0.6 = -0.14.
        arm.xRot = 1;
        ParryPoses.thirdPerson(body, arm, off, p, 1);
        assertEquals(1 + (-0.9F - 1) * 0.6F, arm.xRot, 1e-5);
        // The body turns by 0.08, and the arm's yaw is its own -0.2 * 0.6 = -0.12 plus that turn,
        // giving -0.04.
        assertEquals(0.08F, body.yRot, 1e-5);
        assertEquals(-0.2F * 0.6F + 0.08F, arm.yRot, 1e-5);
        // A shoulder 5 units from the spine swung by 0.08 radians lands at x = -5cos(0.08), about
        // -4.984, and z = 5sin(0.08), about 0.400; the other shoulder mirrors it at +5.
        assertEquals(-5 * Mth.cos(0.08F), arm.x, 1e-5);
        assertEquals(5 * Mth.sin(0.08F), arm.z, 1e-5);
        assertEquals(5 * Mth.cos(0.08F), off.x, 1e-5);

        // Side 1 and -1 mirror the x translation and the z roll, while the y and z translation and
        // the x tilt stay the same.
        for (int side : new int[] {1, -1}) {
            PoseStack pose = new PoseStack();
            ParryPoses.firstPerson(pose, p, side);
            Matrix4f expected = new Matrix4f().translate(side * 0.04F, -0.03F, 0.04F)
                    .rotateX(8 * Mth.DEG_TO_RAD).rotateZ(side * -10 * Mth.DEG_TO_RAD);
            // Compared with a tolerance because the rotations pass through float trigonometry.
            assertTrue(expected.equals(pose.last(), 1e-5F), "side " + side);
        }
    }
}
