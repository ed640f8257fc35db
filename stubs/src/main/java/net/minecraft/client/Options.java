// Stand-in for Minecraft's Options: the key mappings, the camera type and the hidden-HUD flag.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyUp = key("key.forward", InputConstants.Type.KEYSYM, 87, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyLeft = key("key.left", InputConstants.Type.KEYSYM, 65, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyDown = key("key.back", InputConstants.Type.KEYSYM, 83, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyRight = key("key.right", InputConstants.Type.KEYSYM, 68, KeyMapping.Category.MOVEMENT);
    public final KeyMapping keyUse = key("key.use", InputConstants.Type.MOUSE, 1, KeyMapping.Category.GAMEPLAY);
    /**
     * Only these five mappings exist here, while Minecraft's Options holds every vanilla key
     * mapping in this array.
     */
    public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight, keyUse};
    public boolean hideGui;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    private static KeyMapping key(String name, InputConstants.Type type, int code, KeyMapping.Category category) {
        KeyMapping mapping = new KeyMapping(name, type, code, category);
        KeyMapping.register(mapping);
        return mapping;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
