// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {
    public boolean isAir() {
        // Only this AIR counts; Minecraft also has cave and void air.
        return block == Blocks.AIR;
    }
}
