// Stand-in for Minecraft's Blocks: what a scene builds walls with.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");

    private Blocks() {
    }
}
