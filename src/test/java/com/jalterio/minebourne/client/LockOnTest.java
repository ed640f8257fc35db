/*
 * Exercises lock-on target choice and release on the client, with zombies placed around a player
 * facing south, a stone block used as a wall, and each key press followed by one tick. It checks
 * which mob wins among distance, angle, range and line of sight, how the marker is drawn, and the
 * rules that drop a held lock.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LockOnTest extends GameHarness {
    /**
     * Mobs are added only to the client level at y = 0, which is what client-side targeting looks
     * at.
     */
    private Zombie mob(double x, double z) {
        Zombie mob = new Zombie(mc.level);
        mob.snapTo(x, 0, z, 0, 0);
        mc.level.addEntity(mob);
        return mob;
    }

    /**
     * One tick after the press lets the key be handled before the target is read.
     */
    private LivingEntity toggle() {
        press(LOCK_ON);
        ticks(1);
        return LockOn.target();
    }

    private void camera(CameraType type) {
        mc.options.setCameraType(type);
    }

    /**
     * Blocks go at y = 1, between a mob's feet and the player's eyes, so a stone block can stand
     * in the line of sight.
     */
    private void wall(int x, int z, boolean stone) {
        mc.level.setBlockAndUpdate(new BlockPos(x, 1, z),
                (stone ? Blocks.STONE : Blocks.AIR).defaultBlockState());
    }

    @BeforeEach
    void thirdPersonFacingSouth() {
        camera(CameraType.THIRD_PERSON_BACK);
        local.snapTo(0.5, 0, 0.5, 0, 0);
    }

    @Test
    void keyLocksTheBestEnemyInSightAndMarksIt() {
        // This mob must win over each of the others, which lose on angle, range or sight as the
        // notes beside them say.
        Zombie best = mob(-2.5, 8.5);
        mob(3.5, 4.5);  // closer, further off-centre
        mob(0.5, 16.8); // centred, just past 16 blocks
        mob(1.5, 5.5);  // closer and centred, behind a wall
        wall(1, 4, true);
        assertSame(best, toggle());

        GuiGraphicsExtractor g = mc.gameRenderer.render(d -> 1.0F);
        int fill = 0;
        for (int x = 0; x < 427; x++) {
            for (int y = 0; y < 240; y++) {
                if (g.getPixel(x, y) == 0xFFF2F2F2) fill++;
            }
        }
        // The marker draws exactly 25 pixels of that colour across the whole 427x240 GUI.
        assertEquals(25, fill);
        assertEquals(0xFFF2F2F2, g.getPixel(256, 126)); // where its aim point projects
    }

    @Test
    void releaseRules() {
        // At z = -9.5 the zombie is behind a player facing +Z.
        Zombie target = mob(0.5, -9.5); // behind: outside the cone
        assertNull(toggle());
        target.setPos(0.5, 0, 10.5);
        assertSame(target, toggle());
        assertNull(toggle());

        // First person refuses a new lock, and switching to it drops a held one on the next tick.
        camera(CameraType.FIRST_PERSON);
        assertNull(toggle());
        camera(CameraType.THIRD_PERSON_BACK);
        toggle();
        camera(CameraType.FIRST_PERSON);
        ticks(1);
        assertNull(LockOn.target());

        camera(CameraType.THIRD_PERSON_BACK);
        toggle();
        // A held lock keeps a target 20 blocks away, beyond the distance for picking a new one,
        // and drops it at 25.
        target.setPos(0.5, 0, 20.5);
        ticks(1);
        assertSame(target, LockOn.target());
        target.setPos(0.5, 0, 25.5);
        ticks(1);
        assertNull(LockOn.target());

        target.setPos(0.5, 0, 10.5);
        toggle();
        wall(0, 5, true);
        // With the wall up the lock survives 40 ticks and is dropped on the 41st.
        ticks(40);
        assertSame(target, LockOn.target());
        ticks(1);
        assertNull(LockOn.target());

        wall(0, 5, false);
        toggle();
        // A dead target is dropped on the next tick.
        target.setHealth(0);
        ticks(1);
        assertNull(LockOn.target());
    }
}
