// Stand-in for Minecraft's Window: an 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int getWidth() {
        // Always 854, unlike Minecraft, whose window can be resized.
        return 854;
    }

    public int getHeight() {
        return 480;
    }

    public int getGuiScaledWidth() {
        return getWidth() / 2;
    }

    public int getGuiScaledHeight() {
        return getHeight() / 2;
    }
}
