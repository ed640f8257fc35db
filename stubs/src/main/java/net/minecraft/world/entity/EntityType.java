// Stand-in for Minecraft's EntityType: a name and the entity's size.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    private final String name;
    private final float width;
    private final float height;
    private final float eyeHeight;

    EntityType(String name, float width, float height, float eyeHeight) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    float eyeHeight() {
        return eyeHeight;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
