/*
 * Hooks Create's RotationPropagator.getConveyedSpeed at each return and swaps its result for
 * OmniFix.conveyed on the same two block entities, so only hops touching an omni speed controller
 * change.
 */
package dev.community.omnifix.mixin;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.community.omnifix.OmniFix;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RotationPropagator.class, remap = false)
public abstract class RotationFeedbackMixin {

    /** Post-processes conveyed speeds for hops that touch an omni speed controller. */
    @Inject(method = "getConveyedSpeed(Lcom/simibubi/create/content/kinetics/base/KineticBlockEntity;Lcom/simibubi/create/content/kinetics/base/KineticBlockEntity;)F",
            at = @At("RETURN"), cancellable = true, remap = false)
    private static void omniFix$stableFeedback(final KineticBlockEntity from, final KineticBlockEntity to,
                                               final CallbackInfoReturnable<Float> cir) {
        // getReturnValueF reads the speed the original method was about to return, so the
        // adjustment builds on it; e.g. 63.99999 leaving a non-source face commanded to 64 lies
        // within 4 ulps (about 3e-5) and becomes 64.
        cir.setReturnValue(OmniFix.conveyed(from, to, cir.getReturnValueF()));
    }
}
