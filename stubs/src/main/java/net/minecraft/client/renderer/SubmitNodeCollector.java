// Stand-in for Minecraft's SubmitNodeCollector: named by a mixin; nothing is drawn.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {
}
