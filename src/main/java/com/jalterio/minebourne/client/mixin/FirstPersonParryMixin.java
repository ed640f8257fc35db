/*
 * Hooks the first-person hand renderer just after it pushes a pose for one arm and, while a parry
 * animation runs for that same hand, applies ParryPoses.firstPerson with the animation sampled at
 * the frame's partial tick. Because the transform lands inside the hand's own pushed pose, the arm
 * and the item move together and the change is undone when that pose is popped.
 */
package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.client.ParryAnimation;
import com.jalterio.minebourne.client.ParryPoses;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person parry: inside the parrying hand's own pushed pose, so the arm and the item
 * move together.
 */
@Mixin(ItemInHandRenderer.class)
public abstract class FirstPersonParryMixin {

    /**
     * Shifting AFTER the pushPose call stacks the parry transform on the freshly pushed entry
     * instead of on the pose shared with the rest of the frame.
     */
    @Inject(method = "renderArmWithItem",
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;pushPose()V", shift = At.Shift.AFTER))
    private void minebourne$parryPose(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                                      float swingProgress, ItemStack stack, float equipProgress, PoseStack poseStack,
                                      SubmitNodeCollector submitNodeCollector, int light, CallbackInfo ci) {
        // The hand check leaves the other hand still: only the hand ParryAnimation records gets
        // the pose.
        if (ParryAnimation.isActive() && hand == ParryAnimation.hand()) {
            ParryPoses.firstPerson(poseStack, ParryAnimation.sample(partialTick), ParryAnimation.side());
        }
    }
}
