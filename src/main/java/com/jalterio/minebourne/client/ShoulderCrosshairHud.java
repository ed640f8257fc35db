/*
 * Registers a HUD layer drawn right after the vanilla crosshair that paints a small white cross at
 * the screen centre, moved by the offset ShoulderCamera.crosshairOffset returns for the current
 * GUI size. Each frame it draws nothing when the HUD is hidden or the offset is null; otherwise it
 * rounds the offset to whole GUI pixels and fills three one-pixel-wide rectangles.
 */
package com.jalterio.minebourne.client;

import com.jalterio.minebourne.MineBourne;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * The crosshair vanilla leaves out of the third-person back view, drawn where the player aims
 * (ShoulderCamera.crosshairOffset). Minimal, like the lock-on reticle.
 */
public final class ShoulderCrosshairHud {

    /**
     * Arm length in GUI pixels on each side of the centre pixel, so the horizontal bar spans 2 *
     * ARM + 1 = 9 pixels.
     */
    private static final int ARM = 4;
    private static final int COLOR = 0xE0FFFFFF;

    private ShoulderCrosshairHud() {
    }

    public static void register() {
        HudElementRegistry.attachElementAfter(VanillaHudElements.CROSSHAIR,
                Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "shoulder_crosshair"),
                (graphics, tickCounter) -> {
                    if (Minecraft.getInstance().gui.hud.isHidden()) {
                        return;
                    }
                    int w = graphics.guiWidth();
                    int h = graphics.guiHeight();
                    float[] offset = ShoulderCamera.crosshairOffset(w, h);
                    if (offset == null) {
                        return;
                    }
                    // Rounding keeps the cross on whole pixels: a 427x240 GUI with offset (10.4,
                    // -2.6) gives centre (213 + 10, 120 - 3) = (223, 117).
                    int cx = w / 2 + Math.round(offset[0]);
                    int cy = h / 2 + Math.round(offset[1]);
                    // The horizontal bar includes the centre pixel, so the two vertical fills
                    // cover only the pixels above and below it and the centre is painted once.
                    graphics.fill(cx - ARM, cy, cx + ARM + 1, cy + 1, COLOR);
                    graphics.fill(cx, cy - ARM, cx + 1, cy, COLOR);
                    graphics.fill(cx, cy + 1, cx + 1, cy + ARM + 1, COLOR);
                });
    }
}
