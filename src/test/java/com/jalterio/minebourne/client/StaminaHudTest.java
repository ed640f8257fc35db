/*
 * Checks the stamina bar by rolling to spend stamina, rendering a frame and reading GUI pixels:
 * fill colour, notch positions, the trail and track, the low colour when no roll is affordable,
 * hiding with the GUI, and placement from the client config. Config changes are written into the
 * game folder and applied by shutting down and booting again.
 */
package com.jalterio.minebourne.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.jalterio.minebourne.GameHarness;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class StaminaHudTest extends GameHarness {
    /**
     * Expected opaque packed colours of the normal fill and the low fill.
     */
    private static final int FILL = 0xFF8CD867, LOW = 0xFFF2B33D;

    private GuiGraphicsExtractor rollThenFrame() {
        press(ROLL);
        ticks(14); // the fade-in is done
        return mc.gameRenderer.render(d -> 1.0F);
    }

    /** Crosshair bar, middle row: the x of each pixel darker than both neighbours. */
    private static List<Integer> notches(GuiGraphicsExtractor g) {
        List<Integer> xs = new ArrayList<>();
        for (int x = 193; x < 233; x++) {
            // Shifting by 8 and masking with 0xFF takes the green byte, so a notch shows as a
            // pixel greener neighbours surround.
            int green = g.getPixel(x, 133) >> 8 & 0xFF;
            if (green < (g.getPixel(x - 1, 133) >> 8 & 0xFF) && green < (g.getPixel(x + 1, 133) >> 8 & 0xFF)) xs.add(x);
        }
        return xs;
    }

    private void reboot(String file, String json) throws IOException {
        Files.writeString(gameDir.resolve("config").resolve(file), json);
        shutDown();
        boot();
    }

    @Test
    void rollFadesTheBarInUnderTheCrosshair() {
        // Before any roll the bar is not drawn, so its pixel is empty.
        assertEquals(0, mc.gameRenderer.render(d -> 1.0F).getPixel(200, 133));
        // 40x3 at (193, 132): 75 of 100 fills 30 pixels, the trail runs on, notches every 25
        GuiGraphicsExtractor g = rollThenFrame();
        assertEquals(FILL, g.getPixel(200, 133));
        assertEquals(FILL, g.getPixel(222, 133));
        // Notches every 25 stamina on a 40-pixel bar lie 10 pixels apart, from 193 + 10 = 203 to
        // 223.
        assertEquals(List.of(203, 213, 223), notches(g));
        assertTrue((g.getPixel(225, 133) & 0xFF) > 0xC0, "trail");
        assertTrue((g.getPixel(231, 133) & 0xFF) < 0x40, "track");
        mc.options.hideGui = true;
        assertEquals(0, mc.gameRenderer.render(d -> 1.0F).getPixel(200, 133));
    }

    @Test
    void lowColourWhenNoRollIsAffordableAndNotchPerCost() throws IOException {
        // With rollCost 60 a roll leaves 40 of 100, too little for another, and the one notch at
        // 60 lands at 193 + 0.6 * 40 = 217.
        reboot("minebourne.json", "{\"rollCost\": 60}");
        GuiGraphicsExtractor g = rollThenFrame();
        assertEquals(LOW, g.getPixel(200, 133));
        assertEquals(List.of(217), notches(g));
    }

    @ParameterizedTest
    @CsvSource({"top_left, 15, 11", "above_hotbar, 175, 181"})
    void barPlacedAsConfigured(String position, int x, int y) throws IOException {
        // Each row moves the bar to a configured spot and checks the default spot under the
        // crosshair is then empty.
        reboot("minebourne-client.json", "{\"staminaBarPosition\": \"" + position + "\"}");
        GuiGraphicsExtractor g = rollThenFrame();
        assertEquals(FILL, g.getPixel(x, y));
        assertEquals(0, g.getPixel(200, 133));
    }
}
