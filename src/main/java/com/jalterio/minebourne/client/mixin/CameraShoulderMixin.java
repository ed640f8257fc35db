package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.client.ShoulderCamera;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shoulder-cam hook: when the camera is detached, move it to the
 * position computed by {@link ShoulderCamera#shift}.
 *
 * <p>Runs at the TAIL of {@code alignWithEntity}, after vanilla has set
 * the rotation and position.</p>
 */
@Mixin(Camera.class)
public abstract class CameraShoulderMixin {

    @Shadow public abstract boolean isDetached();
    @Shadow public abstract Entity entity();
    @Shadow public abstract Vec3 position();
    @Shadow public abstract Vector3fc leftVector();
    @Shadow public abstract Vector3fc upVector();
    @Shadow protected abstract void setPosition(Vec3 pos);

    @Inject(method = "alignWithEntity(F)V", at = @At("TAIL"))
    private void minebourne$shoulderOffset(float partialTick, CallbackInfo ci) {
        Entity entity = entity();
        // Vanilla leaves a detached camera with no entity in place; the shift needs an entity to
        // interpolate against.
        if (!isDetached() || entity == null) return;
        Vec3 shoulder = ShoulderCamera.shift(
                position(), leftVector(), upVector(), entity, partialTick);
        // Reference comparison: if shift handed back the same position instance, the setter call
        // is skipped.
        if (shoulder != position()) setPosition(shoulder);
    }
}
