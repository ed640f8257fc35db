/*
 * Draws a small diamond reticle at the locked target's aim point on every HUD frame. The render
 * callback reads LockOn.target(), lifts the target's interpolated position by the same AIM_HEIGHT
 * fraction that LockOn steers toward, and projects it through ScreenProjection. It draws nothing
 * when there is no target, the HUD is hidden, or the point is behind the camera or off the screen.
 */
package com.jalterio.minebourne.client;

import com.jalterio.minebourne.MineBourne;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

/**
 * A small reticle over the locked target, drawn just before the chat overlay. Deliberately
 * minimal and disappears when the target is off-screen rather than pinning to an edge.
 */
public final class LockOnHud {

    private static final int RADIUS = 3;
    /**
     * ARGB colours: the 0xC0 alpha leaves the outline partly transparent, while the fill is
     * opaque.
     */
    private static final int OUTLINE = 0xC0000000;
    private static final int FILL = 0xFFF2F2F2;

    private LockOnHud() {
    }

    public static void register() {
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "lock_on"),
                (graphics, tickCounter) -> {
                    Minecraft mc = Minecraft.getInstance();
                    LivingEntity target = LockOn.target();
                    if (target == null || mc.gui.hud.isHidden()) {
                        return;
                    }

                    float partial = tickCounter.getGameTimeDeltaPartialTick(true);
                    int w = graphics.guiWidth();
                    int h = graphics.guiHeight();
                    float[] offset = ScreenProjection.offsetFromCentre(
                            target.getPosition(partial).add(0.0, target.getBbHeight() * LockOn.AIM_HEIGHT, 0.0), w, h);
                    if (offset == null) {
                        return;
                    }
                    // The projection gives an offset from the screen centre, so adding half the
                    // GUI size turns it into an absolute pixel.
                    int cx = w / 2 + Math.round(offset[0]);
                    int cy = h / 2 + Math.round(offset[1]);

                    // Two nested diamonds: a dark outline with a light fill.
                    for (int dy = -RADIUS - 1; dy <= RADIUS + 1; dy++) {
                        // Each row's half-width shrinks by one per row from the centre. With
                        // RADIUS 3 the outline is 9 rows tall and its middle row runs from cx-4 to
                        // cx+4, because fill's right edge is exclusive.
                        int half = (RADIUS + 1) - Math.abs(dy);
                        graphics.fill(cx - half, cy + dy, cx + half + 1, cy + dy + 1, OUTLINE);
                    }
                    // The fill is drawn second and one pixel smaller, so it covers the outline's
                    // inside and leaves a one-pixel dark border.
                    for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                        int half = RADIUS - Math.abs(dy);
                        graphics.fill(cx - half, cy + dy, cx + half + 1, cy + dy + 1, FILL);
                    }
                });
    }
}
