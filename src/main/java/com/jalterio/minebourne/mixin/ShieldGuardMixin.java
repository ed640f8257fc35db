package com.jalterio.minebourne.mixin;

import com.jalterio.minebourne.combat.ShieldGuard;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shield guard hook: the damage a raised shield blocks for a server player passes through
 * {@link ShieldGuard#block}, and once the hurt is over {@link ShieldGuard#finishBlock} applies a
 * guard break that block marked.
 */
@Mixin(LivingEntity.class)
public abstract class ShieldGuardMixin {

    /**
     * At RETURN, vanilla's blocked amount is known. The value ShieldGuard returns replaces it, so
     * how much the shield absorbs is decided there.
     */
    @Inject(method = "applyItemBlocking(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)F",
            at = @At("RETURN"), cancellable = true)
    private void minebourne$guardStamina(ServerLevel level, DamageSource source, float amount,
                                         CallbackInfoReturnable<Float> cir) {
        // Only server players go through ShieldGuard; every other living entity keeps vanilla
        // blocking.
        if ((Object) this instanceof ServerPlayer player) {
            cir.setReturnValue(ShieldGuard.block(player, cir.getReturnValue()));
        }
    }

    /**
     * RETURN covers every exit of hurtServer, including early ones. A guard break marked by block
     * is applied once the whole hurt is done.
     */
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void minebourne$finishBlock(ServerLevel level, DamageSource source, float amount,
                                       CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof ServerPlayer player) ShieldGuard.finishBlock(player);
    }
}
