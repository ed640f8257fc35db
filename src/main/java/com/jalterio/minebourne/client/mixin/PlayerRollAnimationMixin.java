package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.client.RollPose;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Third-person roll pose for avatars.
 *
 * <p>An {@code @Inject} at the TAIL of {@code HumanoidModel#setupAnim}
 * tucks the posed parts into the roll and, via
 * {@link RollPose#applyToRoot}, tumbles the whole model through its
 * {@code root} part.</p>
 */
@Mixin(HumanoidModel.class)
public abstract class PlayerRollAnimationMixin {

    @Shadow
    @Final
    public ModelPart head;

    @Shadow
    @Final
    public ModelPart body;

    @Shadow
    @Final
    public ModelPart rightArm;

    @Shadow
    @Final
    public ModelPart leftArm;

    @Shadow
    @Final
    public ModelPart rightLeg;

    @Shadow
    @Final
    public ModelPart leftLeg;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void minebourne$rollPose(HumanoidRenderState renderState, CallbackInfo ci) {
        // Null means no roll is running for this state, leaving the vanilla pose as it is.
        RollPose pose = RollPose.of(renderState);
        if (pose == null) return;

        float tuck = pose.tuck();

        // Head and body add on top of vanilla rotation rather than replacing it, so look direction
        // still shows through.
        head.xRot += 0.55F * tuck;
        body.xRot += 0.3F * tuck;

        // Arms and legs blend toward the tucked angles.
        leftArm.xRot = leftArm.xRot * (1.0F - tuck) - 1.7F * tuck;
        // Linear blend: tuck 0 keeps the vanilla angle, tuck 1 gives exactly -1.7 rad; at 0.5 a
        // vanilla 0.2 becomes 0.1 - 0.85 = -0.75.
        rightArm.xRot = rightArm.xRot * (1.0F - tuck) - 1.7F * tuck;
        // Legs tuck less than arms, to -1.25 rad at full tuck.
        leftLeg.xRot = leftLeg.xRot * (1.0F - tuck) - 1.25F * tuck;
        rightLeg.xRot = rightLeg.xRot * (1.0F - tuck) - 1.25F * tuck;

        // Tumble the whole model through its root part.
        pose.applyToRoot(((Model) (Object) this).root());
    }
}
