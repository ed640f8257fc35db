// Stand-in for Minecraft's GameRenderer: a frame aligns the camera, fires END_EXTRACTION, then draws the HUD
// (no world is drawn).
package net.minecraft.client.renderer;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Camera mainCamera() {
        return mainCamera;
    }

    /** Renders one frame and returns the GUI it drew. */
    public GuiGraphicsExtractor render(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        mainCamera.alignWithEntity(partialTick);
        LevelRenderEvents.END_EXTRACTION.invoker().endExtraction(() -> deltaTracker);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.getWindow().getGuiScaledWidth(),
                minecraft.getWindow().getGuiScaledHeight());
        minecraft.gui.extractRenderState(graphics, deltaTracker);
        return graphics;
    }
}
