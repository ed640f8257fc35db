// Stand-in for Minecraft's ItemInHandRenderer: named by a mixin; nothing is drawn.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
