// Stand-in for Create 6.0 (not served here): a stack carried on a belt, with its place, heading and locks.
package com.simibubi.create.content.kinetics.belt.transport;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class TransportedItemStack {
    public ItemStack stack;
    public float beltPosition;
    public float prevBeltPosition;
    public int angle;
    public boolean locked;
    public boolean lockedExternally;
    public Direction insertedFrom;

    public TransportedItemStack(ItemStack stack) { this.stack = stack; }

    public TransportedItemStack copy() {
        TransportedItemStack copy = new TransportedItemStack(stack.copy());
        copy.beltPosition = beltPosition;
        copy.prevBeltPosition = prevBeltPosition;
        copy.angle = angle;
        copy.locked = locked;
        copy.lockedExternally = lockedExternally;
        copy.insertedFrom = insertedFrom;
        return copy;
    }

    /**
     * Only the item, positions and the angle are saved here; locked, lockedExternally and
     * insertedFrom come back false or null after read, though Create's class saves them.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.put("Item", stack.saveOptional(registries));
        tag.putFloat("Pos", beltPosition);
        tag.putFloat("PrevPos", prevBeltPosition);
        tag.putInt("Angle", angle);
        return tag;
    }

    public static TransportedItemStack read(CompoundTag tag, HolderLookup.Provider registries) {
        TransportedItemStack read = new TransportedItemStack(ItemStack.parseOptional(registries, tag.getCompound("Item")));
        read.beltPosition = tag.getFloat("Pos");
        read.prevBeltPosition = tag.getFloat("PrevPos");
        read.angle = tag.getInt("Angle");
        return read;
    }
}
