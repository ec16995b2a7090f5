/*
 * Injects at the head of the omni speed controller's getRotationSpeedModifier and always cancels
 * it, so every face's modifier comes from OmniFix.modifier instead of the controller's own
 * calculation.
 */
package dev.community.omnifix.mixin;

import dev.community.omnifix.OmniFix;
import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;

import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = OmniSpeedControllerBE.class, remap = false)
public abstract class OmniControllerMixin {

    /** Replaces the controller's speed modifier with the commanded-to-theoretical ratio. */
    @Inject(method = "getRotationSpeedModifier(Lnet/minecraft/core/Direction;)F",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void omniFix$theoreticalRatio(final Direction face, final CallbackInfoReturnable<Float> cir) {
        // The double cast through Object is required because the mixin class is not a subtype of
        // the controller at compile time, though at runtime this is the controller instance.
        cir.setReturnValue(OmniFix.modifier((OmniSpeedControllerBE) (Object) this, face));
    }
}
