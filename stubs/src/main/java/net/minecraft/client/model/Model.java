// Stand-in for Minecraft's Model: a root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model {
    protected final ModelPart root = new ModelPart();

    public ModelPart root() {
        return root;
    }
}
