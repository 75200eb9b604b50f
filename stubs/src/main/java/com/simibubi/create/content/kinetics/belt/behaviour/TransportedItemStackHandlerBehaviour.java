// Stand-in for Create 6.0 (not served here): lets machines process the stacks a block carries, through its owner's
// callback.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class TransportedItemStackHandlerBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<TransportedItemStackHandlerBehaviour> TYPE = new BehaviourType<>();
    /** Stacks closer than this to the centre are offered to a machine. */
    private static final float CENTRED = 0.51F;

    private final ProcessingCallback processingCallback;
    /**
     * Null until withStackPlacement is called, so getWorldPositionOf throws before then; Create's
     * behaviour starts out giving the block's centre instead.
     */
    private PositionGetter positionGetter;

    public TransportedItemStackHandlerBehaviour(SmartBlockEntity blockEntity, ProcessingCallback processingCallback) {
        super(blockEntity);
        this.processingCallback = processingCallback;
    }

    public TransportedItemStackHandlerBehaviour withStackPlacement(PositionGetter getter) {
        positionGetter = getter;
        return this;
    }

    /** Where a machine finds the stack in the world. */
    public Vec3 getWorldPositionOf(TransportedItemStack transported) { return positionGetter.getWorldPositionVector(transported); }

    /** The function answers for each centred stack; null or doNothing leaves it as it is. */
    public void handleProcessingOnAllItems(Function<TransportedItemStack, TransportedResult> processFunction) {
        processingCallback.applyToAllItems(CENTRED, processFunction);
    }

    public void handleProcessingOnItem(TransportedItemStack item, TransportedResult result) {
        handleProcessingOnAllItems(transported -> transported == item ? result : null);
    }

    @Override public BehaviourType<?> getType() { return TYPE; }

    @FunctionalInterface
    public interface ProcessingCallback {
        void applyToAllItems(float maxDistanceFromCenter, Function<TransportedItemStack, TransportedResult> processFunction);
    }

    @FunctionalInterface
    public interface PositionGetter {
        Vec3 getWorldPositionVector(TransportedItemStack transported);
    }

    /** What a machine made of a stack: nothing, nothing left, or outputs, with one of them perhaps still held. */
    public static final class TransportedResult {
        private final List<TransportedItemStack> outputs;
        private final TransportedItemStack heldOutput;

        private TransportedResult(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            this.outputs = outputs;
            this.heldOutput = heldOutput;
        }

        public static TransportedResult doNothing() { return new TransportedResult(null, null); }
        public static TransportedResult removeItem() { return new TransportedResult(List.of(), null); }
        public static TransportedResult convertTo(TransportedItemStack output) { return new TransportedResult(List.of(output), null); }

        public static TransportedResult convertToAndLeaveHeld(List<TransportedItemStack> outputs, TransportedItemStack heldOutput) {
            return new TransportedResult(outputs, heldOutput);
        }

        public boolean doesNothing() { return outputs == null; }

        /** True for doNothing, and for one output that matches the stack as it was. */
        public boolean didntChangeFrom(ItemStack before) {
            return doesNothing() || outputs.size() == 1 && ItemStack.matches(outputs.get(0).stack, before) && !hasHeldOutput();
        }

        public List<TransportedItemStack> getOutputs() { return doesNothing() ? List.of() : outputs; }
        public boolean hasHeldOutput() { return heldOutput != null; }
        public TransportedItemStack getHeldOutput() { return heldOutput; }
    }
}
