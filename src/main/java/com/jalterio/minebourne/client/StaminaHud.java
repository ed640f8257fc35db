/*
 * Draws a stamina bar from values that tick() updates once per client tick and the render callback
 * set up in register() reads. tick() eases a displayed value toward the real stamina and keeps a
 * slower trailing value after losses. It also counts down a blink started by flash() and moves a
 * fade alpha to zero once stamina has stayed full long enough. The render pass interpolates that
 * alpha by partial tick and sizes the bar by the configured position. reset() jumps every value at
 * once and hides the bar.
 */
package com.jalterio.minebourne.client;

import com.jalterio.minebourne.MineBourne;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * The stamina bar — a thin rounded strip that fades in while stamina is being used, and out
 * again once it has been back at full for a few ticks.
 */
public final class StaminaHud {

    /**
     * Consecutive full ticks needed before fading starts; with 8 the fade target turns to zero on
     * the ninth full tick.
     */
    private static final int FADE_OUT_DELAY = 8;
    private static final float FADE_SPEED = 0.3f;

    // Palette
    private static final int TRACK = 0x99101010;
    private static final int TRACK_EDGE = 0x66000000;
    private static final int FILL = 0xFF8CD867;
    private static final int FILL_LIGHT = 0xFFC3F2A8;
    private static final int LOW = 0xFFF2B33D;
    private static final int LOW_LIGHT = 0xFFFFD98A;
    private static final int EMPTY = 0xFFE5484D;
    private static final int EMPTY_LIGHT = 0xFFFF8A8D;
    private static final int TRAIL = 0xCCE8E8E8;
    private static final int NOTCH = 0x80000000;

    /**
     * Shared by tick() and the render callback: shown is the eased stamina, ghost a trailing value
     * that lingers above it after a loss, and alpha and alphaOld are the fade this tick and last
     * tick.
     */
    private static float shown;
    private static float ghost;
    private static float alpha;
    private static float alphaOld;
    private static int flashTicks;
    private static int fullTicks;

    private StaminaHud() {
    }

    public static void register() {
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "stamina"), (graphics, tickCounter) -> {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.player == null || mc.gui.hud.isHidden()) {
                        return;
                    }
                    float partial = tickCounter.getGameTimeDeltaPartialTick(true);
                    // Blends last tick's alpha into this one so the fade is smooth between ticks;
                    // below 0.02 nothing visible would be drawn, so it returns early.
                    float a = alphaOld + (alpha - alphaOld) * partial;
                    if (a < 0.02f) {
                        return;
                    }
                    float max = ClientSettings.get().staminaMax();

                    // Bar geometry by placement
                    int w;
                    int h;
                    int x;
                    int y;
                    int gw = graphics.guiWidth();
                    int gh = graphics.guiHeight();
                    switch (ClientConfig.staminaBarPosition()) {
                        case TOP_LEFT -> {
                            w = 90;
                            h = 4;
                            x = 10;
                            y = 10;
                        }
                        case ABOVE_HOTBAR -> {
                            w = 80;
                            h = 3;
                            x = gw / 2 - w / 2;
                            y = gh - 60;
                        }
                        default -> {
                            w = 40;
                            h = 3;
                            x = gw / 2 - w / 2;
                            y = gh / 2 + 12;
                        }
                    }
                    // Pixel widths capped at the bar width; for example w 80, shown 50 and max 100
                    // give a fill of 40.
                    int fill = Math.round(w * Math.min(1f, shown / max));
                    int trail = Math.round(w * Math.min(1f, ghost / max));

                    // colour: low when a roll can't be afforded, blinking empty while flashing
                    int rollCost = ClientSettings.rollCost(mc.player);
                    int color = FILL;
                    int light = FILL_LIGHT;
                    if (shown < rollCost) {
                        color = LOW;
                        light = LOW_LIGHT;
                    }
                    // Blinks in two-tick phases: flashTicks 9 or 8 show the empty colour, 7 or 6
                    // don't, and so on down to 1.
                    if (flashTicks > 0 && (flashTicks / 2) % 2 == 0) {
                        color = EMPTY;
                        light = EMPTY_LIGHT;
                    }

                    // track
                    rounded(graphics, x - 1, y - 1, w + 2, h + 2, fade(TRACK_EDGE, a));
                    rounded(graphics, x, y, w, h, fade(TRACK, a));

                    // recent-loss trail
                    if (trail > fill) {
                        graphics.fill(x + fill, y, x + trail, y + h, fade(TRAIL, a));
                    }
                    // fill + a top highlight for depth
                    if (fill > 0) {
                        rounded(graphics, x, y, fill, h, fade(color, a));
                        // The one-pixel highlight row is inset at each end once the fill is wider
                        // than two, so it stays inside the rounded corners.
                        graphics.fill(x + (fill > 2 ? 1 : 0), y, x + fill - (fill > 2 ? 1 : 0), y + 1,
                                fade(light, a));
                    }
                    // notches at each full roll — reads the "a roll costs this much" at a glance
                    for (int c = rollCost; rollCost > 0 && c < max; c += rollCost) {
                        int nx = x + Math.round(w * c / max);
                        graphics.fill(nx, y, nx + 1, y + h, fade(NOTCH, a));
                    }
                });
    }

    /** Called once per client tick with the current stamina. */
    public static void tick(float stamina) {
        float max = ClientSettings.get().staminaMax();
        // Exponential easing: shown 100 and stamina 50 give 85 after one tick.
        shown += (stamina - shown) * FADE_SPEED;
        // The trail snaps up on gains but closes only 8% of the gap on losses, e.g. ghost 100 and
        // shown 85 give 98.8.
        if (shown >= ghost) {
            ghost = shown;
        } else {
            ghost += (shown - ghost) * 0.08f;
        }
        if (flashTicks > 0) {
            flashTicks--;
        }

        // Full only when stamina is within half a point of max, the trail has caught up and no
        // blink runs.
        boolean full = stamina >= max - 0.5f && (ghost - shown) < 0.5f && flashTicks == 0;
        fullTicks = full ? fullTicks + 1 : 0;

        alphaOld = alpha;
        float target = (fullTicks > FADE_OUT_DELAY) ? 0f : 1f;
        alpha += (target - alpha) * FADE_SPEED;
        // Snapping ends the endless approach so alpha reaches exactly zero or one.
        if (Math.abs(target - alpha) < 0.01f) {
            alpha = target;
        }
    }

    /** Blink the bar in the empty colour for a few ticks. */
    public static void flash() {
        flashTicks = 10;
    }

    /** Jump both bars to the given value (no animation) and start hidden. */
    public static void reset(float stamina) {
        shown = ghost = stamina;
        alphaOld = alpha = 0f;
        flashTicks = 0;
        // Starting past the delay keeps the fade target at zero until stamina drops below full.
        fullTicks = FADE_OUT_DELAY + 1;
    }

    /** A filled round-corner rect (corners stepped one pixel in). */
    private static void rounded(GuiGraphicsExtractor g, int x, int y, int w, int h, int color) {
        if (w <= 2 || h <= 2) {
            g.fill(x, y, x + w, y + h, color);
            return;
        }
        g.fill(x + 1, y, x + w - 1, y + 1, color);
        g.fill(x, y + 1, x + w, y + h - 1, color);
        g.fill(x + 1, y + h - 1, x + w - 1, y + h, color);
    }

    /**
     * Scales only the colour's alpha byte by a, clamped to [0, 1]; TRACK's 0x99 (153) at a 0.5
     * becomes 77.
     */
    private static int fade(int argb, float a) {
        int alphaByte = Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, a)));
        return (alphaByte << 24) | (argb & 0x00FFFFFF);
    }
}
