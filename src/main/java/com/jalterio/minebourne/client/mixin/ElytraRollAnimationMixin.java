/*
 * Injects at the end of the elytra model's animation setup, so the roll is laid over the wing pose
 * vanilla has just set. When RollPose.of finds a roll for the render state, its elytra tumble is
 * applied to the model root; otherwise the pose is left as it was.
 */
package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.client.RollPose;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The elytra follows the roll: its root takes the tumble through {@link RollPose#applyToElytraRoot}. */
@Mixin(ElytraModel.class)
public abstract class ElytraRollAnimationMixin {

    /**
     * TAIL runs after vanilla has written the wing rotations, so the roll's changes to the root
     * are not overwritten within this call.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void minebourne$rollPose(HumanoidRenderState renderState, CallbackInfo ci) {
        RollPose pose = RollPose.of(renderState);
        if (pose != null) pose.applyToElytraRoot(((Model) (Object) this).root());
    }
}
