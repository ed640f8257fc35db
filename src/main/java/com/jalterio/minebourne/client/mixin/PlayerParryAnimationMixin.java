package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.client.ParryPoses;
import com.jalterio.minebourne.client.anim.PlayerAnimState;
import com.jalterio.minebourne.client.anim.PlayerAnimations;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Third-person parry pose for avatars.
 *
 * <p>An {@code @Inject} at the TAIL of {@code HumanoidModel#setupAnim}
 * overwrites the posed parts while a parry is active. A running roll
 * takes precedence.</p>
 */
@Mixin(HumanoidModel.class)
public abstract class PlayerParryAnimationMixin {

    @Shadow
    @Final
    public ModelPart body;

    @Shadow
    @Final
    public ModelPart rightArm;

    @Shadow
    @Final
    public ModelPart leftArm;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("TAIL"))
    private void minebourne$parryPose(HumanoidRenderState renderState, CallbackInfo ci) {
        // Only avatar render states carry the id needed to find the animation state.
        if (!(renderState instanceof AvatarRenderState state)) return;
        PlayerAnimState anim = PlayerAnimations.get(state.id);
        if (anim == null || !anim.parryActive()) return;
        // Fraction of the current tick, e.g. ageInTicks 12.3 gives 0.3, used to interpolate the
        // parry and roll samples.
        float partial = state.ageInTicks - (float) Math.floor(state.ageInTicks);
        // A non-negative roll progress means a roll is running; the parry pose yields so the two
        // never fight over the arms.
        if (anim.rollProgress(partial) >= 0.0F) return; // roll owns the pose

        // Positive side parries with the right arm and leaves the left as the off arm; zero or
        // negative mirrors it.
        float side = anim.parrySide();
        ModelPart parryArm = side > 0.0F ? rightArm : leftArm;
        ModelPart offArm = side > 0.0F ? leftArm : rightArm;

        // Runs at TAIL so it overwrites the vanilla arm and body rotations set earlier in
        // setupAnim.
        ParryPoses.thirdPerson(body, parryArm, offArm, anim.parrySample(partial), side);
    }
}
