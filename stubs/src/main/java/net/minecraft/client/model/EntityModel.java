// Stand-in for Minecraft's EntityModel.
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> extends Model {
    /**
     * Empty here, so parts keep whatever pose they had; Minecraft's setupAnim first resets every
     * part to its initial pose.
     */
    public void setupAnim(S state) {
    }
}
