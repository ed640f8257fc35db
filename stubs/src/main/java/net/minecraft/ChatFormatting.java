// Stand-in for Minecraft's ChatFormatting: the colours MineBourne uses.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, WHITE, YELLOW
}
