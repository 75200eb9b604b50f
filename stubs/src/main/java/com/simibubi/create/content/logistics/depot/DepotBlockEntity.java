// Stand-in for Create 6.0 (not served here): a depot holding one stack. It takes a stack handed to it while it is
// empty, and offers its stack as a one-slot item handler.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

public class DepotBlockEntity extends SmartBlockEntity {
    /**
     * The stub's handler has one slot and ignores the slot argument; Create's depot handler also
     * lists its processing output buffer, taking inserts only into its main slot.
     */
    public final IItemHandler itemHandler = new IItemHandler() {
        @Override public int getSlots() { return 1; }
        @Override public ItemStack getStackInSlot(int slot) { return held; }
        @Override public int getSlotLimit(int slot) { return 64; }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (!held.isEmpty()) return stack;
            int taken = Math.min(stack.getCount(), stack.getMaxStackSize());
            if (!simulate) held = stack.copyWithCount(taken);
            return stack.copyWithCount(stack.getCount() - taken);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return simulate ? held.copyWithCount(Math.min(amount, held.getCount())) : held.split(amount);
        }
    };
    private ItemStack held = ItemStack.EMPTY;

    public DepotBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        behaviours.add(new DirectBeltInputBehaviour(this)
                .setInsertionHandler((transported, side, simulate) -> itemHandler.insertItem(0, transported.stack, simulate)));
    }

    public ItemStack getHeldItem() { return held; }
}
