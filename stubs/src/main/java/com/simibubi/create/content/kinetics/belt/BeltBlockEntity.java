// Stand-in for Create 6.0 (not served here): a belt segment that, while it turns, takes a stack handed to it into its
// inventory. Moving the items along the belt is the game's belt logic.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BeltBlockEntity extends KineticBlockEntity {
    private BeltInventory inventory;

    public BeltBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        inventory = new BeltInventory();
        behaviours.add(new DirectBeltInputBehaviour(this)
                .onlyInsertWhen(side -> getSpeed() != 0)
                .setInsertionHandler((transported, side, simulate) -> {
                    if (!simulate) inventory.addItem(transported.copy());
                    return ItemStack.EMPTY;
                }));
    }

    public BeltInventory getInventory() { return inventory; }

    public Direction getMovementFacing() {
        // Throws here. In Create it gives the direction items move along the belt.
        throw new UnsupportedOperationException("Belt movement needs the game's Create; run CornerBeltGameTests in the game");
    }
}
