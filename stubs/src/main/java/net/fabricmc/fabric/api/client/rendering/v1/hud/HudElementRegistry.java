// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order, vanilla ones drawing nothing.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private record Layer(Identifier id, HudElement element) {
    }

    private static final List<Layer> LAYERS = new ArrayList<>();

    static {
        clearAll();
    }

    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
        LAYERS.add(indexOf(beforeThis), new Layer(id, element));
    }

    public static void attachElementAfter(Identifier afterThis, Identifier id, HudElement element) {
        LAYERS.add(indexOf(afterThis) + 1, new Layer(id, element));
    }

    private static int indexOf(Identifier id) {
        for (int i = 0; i < LAYERS.size(); i++) {
            if (LAYERS.get(i).id().equals(id)) return i;
        }
        throw new IllegalArgumentException("No HUD element " + id);
    }

    /** Draws every layer in order; called by the Gui each frame. */
    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        for (Layer layer : LAYERS) layer.element().extractRenderState(graphics, deltaTracker);
    }

    public static void clearAll() {
        LAYERS.clear();
        // Only two vanilla layers exist here, crosshair then chat, while Fabric API knows many
        // more vanilla HUD layers.
        LAYERS.add(new Layer(VanillaHudElements.CROSSHAIR, (g, d) -> { }));
        LAYERS.add(new Layer(VanillaHudElements.CHAT, (g, d) -> { }));
    }
}
