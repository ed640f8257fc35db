/*
 * Renders real frames to check two per-frame hooks: lock-on turning the local player's view toward
 * its target, and the crosshair drawn in the back view at the aim point. The lock test sleeps
 * between renders so each frame has elapsed time to turn by, and the crosshair test reads pixels
 * from the extracted GUI.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The per-frame parts joined through Fabric: lock-on turning and the back-view crosshair. */
class FrameHooksTest extends GameHarness {

    @Test
    void lockTurnsTheViewTowardTheTargetFrameByFrame() throws InterruptedException {
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        Zombie target = new Zombie(mc.level);
        target.snapTo(5.0, 0.0, 5.0, 0.0F, 0.0F);
        // The zombie is added only to the client level, so the lock is chosen from what the client
        // sees.
        mc.level.addEntity(target);
        press(LOCK_ON);
        ticks(1);
        assertSame(target, LockOn.target());

        // Sleeping first gives the frame real elapsed time; after one frame the yaw must have
        // moved part of the way but not all of it.
        Thread.sleep(20);
        mc.gameRenderer.render(d -> 1.0F);
        float first = local.getYRot();
        // The target sits 45 degrees to the left: yaw -45, a little below eye height.
        assertTrue(first < 0.0F && first > -45.0F, "partway after one frame: " + first);
        // Thirty more frames of 20 ms, about 0.6 s, must settle the yaw within one degree of -45.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            mc.gameRenderer.render(d -> 1.0F);
        }
        assertEquals(-45.0F, local.getYRot(), 1.0F);
        assertTrue(local.getXRot() > 0.0F);
        // yRotO matching yRot shows the turn also sets the previous yaw, so the rendered view
        // matches the new heading.
        assertEquals(local.getYRot(), local.yRotO, 1.0e-4F);
        LockOn.release();
    }

    @Test
    void backViewCrosshairMarksTheAimPoint() {
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        // Camera 4 blocks behind the eye, looking along +Z; the aim point 2 blocks right of the view axis.
        mc.hitResult = new BlockHitResult(new Vec3(-2.0, 1.62, 10.0), new BlockPos(-2, 1, 10), false);
        GuiGraphicsExtractor gui = mc.gameRenderer.render(d -> 1.0F);
        // Column 237 is the cross's centre column: (237, 120) is its centre row, (237, 124) the
        // last pixel of the lower arm and (237, 125) just past it.
        assertNotEquals(0, gui.getPixel(237, 120));
        assertNotEquals(0, gui.getPixel(237, 124));
        assertEquals(0, gui.getPixel(237, 125));
        // (213, 120) is the plain screen centre, empty because the cross has moved off it.
        assertEquals(0, gui.getPixel(213, 120));

        // In first person the shoulder crosshair draws nothing at the aim point.
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        assertEquals(0, mc.gameRenderer.render(d -> 1.0F).getPixel(237, 120));
    }
}
