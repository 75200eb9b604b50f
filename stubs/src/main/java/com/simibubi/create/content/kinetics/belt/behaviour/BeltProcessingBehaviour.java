// Stand-in for Create 6.0 (not served here): a machine over a belt (a press, a fan, a basin...) answering for a stack
// that enters its space and for one it holds, through the callbacks its owner sets.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.BlockHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

public class BeltProcessingBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<BeltProcessingBehaviour> TYPE = new BehaviourType<>();

    private ProcessingCallback onItemEnter = (stack, inventory) -> ProcessingResult.PASS;
    private ProcessingCallback continueProcessing = (stack, inventory) -> ProcessingResult.PASS;

    public BeltProcessingBehaviour(SmartBlockEntity blockEntity) { super(blockEntity); }

    public BeltProcessingBehaviour whenItemEnters(ProcessingCallback callback) { onItemEnter = callback; return this; }
    public BeltProcessingBehaviour whileItemHeld(ProcessingCallback callback) { continueProcessing = callback; return this; }

    public ProcessingResult handleReceivedItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
        return onItemEnter.apply(stack, inventory);
    }

    public ProcessingResult handleHeldItem(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory) {
        return continueProcessing.apply(stack, inventory);
    }

    /** A solid block right above the belt leaves no room for a machine to work. */
    public static boolean isBlocked(BlockGetter level, BlockPos processingSpace) {
        BlockPos above = processingSpace.above();
        return BlockHelper.hasBlockSolidSide(level.getBlockState(above), level, above, Direction.DOWN);
    }

    @Override public BehaviourType<?> getType() { return TYPE; }

    public enum ProcessingResult {
        PASS, HOLD, REMOVE
    }

    @FunctionalInterface
    public interface ProcessingCallback {
        ProcessingResult apply(TransportedItemStack stack, TransportedItemStackHandlerBehaviour inventory);
    }
}
