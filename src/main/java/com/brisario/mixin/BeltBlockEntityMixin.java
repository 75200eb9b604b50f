/*
 * Hooks the start of Create's belt rotation propagation so that a belt paired with a corner belt
 * gets the corner-aware ratio.
 */
package com.brisario.mixin;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.brisario.content.cornerbelt.CornerBeltKinetics;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets belts propagate rotation to adjacent corner belts. */
@Mixin(value = BeltBlockEntity.class, remap = false)
public abstract class BeltBlockEntityMixin {
    @Inject(method = "propagateRotationTo", at = @At("HEAD"), cancellable = true)
    private void brisario$propagateToCorner(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo,
                                             BlockPos diff, boolean connectedViaAxes, boolean connectedViaCogs,
                                             CallbackInfoReturnable<Float> callback) {
        // The cast through Object is needed because the mixin class is not statically a
        // BeltBlockEntity.
        float ratio = CornerBeltKinetics.rotationModifier((BeltBlockEntity) (Object) this, target);
        // A ratio of 0 means no corner relation, so the callback is left alone and Create's own
        // logic runs. A nonzero ratio cancels the method and returns that ratio instead.
        if (ratio != 0) callback.setReturnValue(ratio);
    }
}
