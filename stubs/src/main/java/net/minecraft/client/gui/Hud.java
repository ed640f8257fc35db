// Stand-in for Minecraft's in-game HUD: the chat and whether the HUD is hidden (F1).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;

public class Hud {
    private final Minecraft minecraft;
    private final ChatComponent chat = new ChatComponent();

    public Hud(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public ChatComponent getChat() {
        return chat;
    }

    public boolean isHidden() {
        return minecraft.options.hideGui;
    }
}
