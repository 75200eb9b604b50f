// Stand-in for Create 6.0 (not served here): takes stacks handed to a block by belts, funnels and machines, through
// the predicates and the insertion handler its owner sets.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>();

    private Predicate<Direction> canInsert = side -> true;
    private Predicate<Direction> isOccupied = side -> false;
    private InsertionCallback tryInsert = (transported, side, simulate) -> transported.stack;
    private boolean supportsBeltFunnels;

    public DirectBeltInputBehaviour(SmartBlockEntity blockEntity) { super(blockEntity); }

    public DirectBeltInputBehaviour allowingBeltFunnels() { supportsBeltFunnels = true; return this; }
    public DirectBeltInputBehaviour onlyInsertWhen(Predicate<Direction> predicate) { canInsert = predicate; return this; }
    public DirectBeltInputBehaviour considerOccupiedWhen(Predicate<Direction> predicate) { isOccupied = predicate; return this; }
    public DirectBeltInputBehaviour setInsertionHandler(InsertionCallback callback) { tryInsert = callback; return this; }

    public boolean canInsertFromSide(Direction side) { return canInsert.test(side); }

    public ItemStack handleInsertion(ItemStack stack, Direction side, boolean simulate) {
        return handleInsertion(new TransportedItemStack(stack), side, simulate);
    }

    /** Returns what was not taken; side is the direction the stack moves in. */
    public ItemStack handleInsertion(TransportedItemStack stack, Direction side, boolean simulate) {
        if (!canInsertFromSide(side) || isOccupied.test(side)) return stack.stack;
        return tryInsert.apply(stack, side, simulate);
    }

    /**
     * With a pulling belt funnel right above, puts the stack into the inventory behind the funnel and returns the rest;
     * null where no such funnel takes items here.
     */
    public ItemStack tryExportingToBeltFunnel(ItemStack stack, Direction side, boolean simulate) {
        BlockPos funnelPos = getPos().above();
        BlockState funnel = getWorld().getBlockState(funnelPos);
        // Only the funnel's shape is checked and side is ignored here; Create also returns null
        // for a funnel that does not face side and hands the whole stack back to a powered funnel.
        if (!supportsBeltFunnels || !(funnel.getBlock() instanceof BeltFunnelBlock)
                || funnel.getValue(BeltFunnelBlock.SHAPE) != BeltFunnelBlock.Shape.PULLING) return null;
        Direction facing = funnel.getValue(BeltFunnelBlock.HORIZONTAL_FACING);
        IItemHandler target = getWorld().getCapability(Capabilities.ItemHandler.BLOCK, funnelPos.relative(facing.getOpposite()), facing);
        if (target == null) return null;
        ItemStack remainder = stack.copy();
        for (int slot = 0; slot < target.getSlots() && !remainder.isEmpty(); slot++)
            remainder = target.insertItem(slot, remainder, simulate);
        return remainder;
    }

    @Override public BehaviourType<?> getType() { return TYPE; }

    @FunctionalInterface
    public interface InsertionCallback {
        ItemStack apply(TransportedItemStack stack, Direction side, boolean simulate);
    }
}
