/*
 * Checks the shoulder offset the camera mixin applies, by rendering one frame to place the camera
 * and then asking ShoulderCamera.shift for the offset from that position. It covers the right,
 * left and centre cycle with easing between them, the pull-in near a block, and that only the back
 * view shifts.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShoulderCameraTest extends GameHarness {
    /** The shift the camera mixin applies after a frame aligned the camera, facing south (+Z). */
    private Vec3 shift() {
        Camera camera = mc.gameRenderer.mainCamera();
        mc.gameRenderer.render(d -> 1.0F);
        // Subtracting the camera position leaves only the shoulder shift, in world axes because
        // the player faces +Z.
        return ShoulderCamera.shift(camera.position(), camera.leftVector(), camera.upVector(), local, 1.0F)
                .subtract(camera.position());
    }

    private void assertShift(double x, double y) {
        Vec3 shift = shift();
        assertEquals(x, shift.x, 1e-5);
        assertEquals(y, shift.y, 1e-5);
        assertEquals(0, shift.z, 1e-5);
    }

    @BeforeEach
    void backView() {
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
    }

    @Test
    void keyCyclesRightLeftCentreEased() {
        // The default is the right shoulder: 0.75 toward -X, the player's right when facing +Z,
        // and 0.15 up.
        assertShift(-0.75, 0.15);
        press(SHOULDER);
        // Two ticks: one handles the press and one eases, moving 35% of the 1.5 gap from -0.75, so
        // -0.75 + 0.525 = -0.225.
        ticks(2);
        assertShift(-0.225, 0.15); // 35% of the way after one tick
        ticks(30);
        assertShift(0.75, 0.15);
        press(SHOULDER);
        ticks(30);
        assertShift(0, 0.15);
        press(SHOULDER);
        ticks(30);
        assertShift(-0.75, 0.15);
    }

    @Test
    void blockPullsTheCameraInAndOnlyTheBackViewShifts() {
        local.snapTo(0.5, 0, 0.5, 0, 0);
        // The stone sits on the right-hand side of the camera's path behind the player, so the
        // sideways shift shrinks from -0.75 to about -0.302.
        mc.level.setBlockAndUpdate(new BlockPos(-1, 1, -4), Blocks.STONE.defaultBlockState());
        // The nearest box corner, 0.4 from the face at x = 0, stops 0.1 short of it.
        assertEquals(-0.302, shift().x, 1e-3);
        mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
        // The front view gets no shoulder offset at all.
        assertEquals(0, shift().length());
    }
}
