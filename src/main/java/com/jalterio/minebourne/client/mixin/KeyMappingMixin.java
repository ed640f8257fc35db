/*
 * Hooks every key mapping's isDown query and overrides the answer only for the configured use key.
 */
package com.jalterio.minebourne.client.mixin;

import com.jalterio.minebourne.MineBourneClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** While the client asks to hold "use", the use key always reads as held down. */
@Mixin(KeyMapping.class)
public class KeyMappingMixin {

    /**
     * HEAD plus cancellable lets the override return before the normal key state is read.
     */
    @Inject(at = @At("HEAD"), method = "isDown", cancellable = true)
    private void minebourne$holdUse(CallbackInfoReturnable<Boolean> cir) {
        // Identity check against the options' use mapping; every other mapping keeps its normal
        // result.
        if (MineBourneClient.shouldHoldUse()
                && (Object) this == Minecraft.getInstance().options.keyUse) {
            cir.setReturnValue(true);
        }
    }
}
