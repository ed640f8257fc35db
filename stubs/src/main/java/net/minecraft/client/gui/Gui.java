// Stand-in for Minecraft's Gui: the open screen and the HUD, whose layers it draws each frame.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.hud = new Hud(minecraft);
    }

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        HudElementRegistry.extractAll(graphics, deltaTracker);
    }
}
