/*
 * Wraps Create's TransportedItemStack as a transport entry at a given position. It keeps a typed
 * reference so callers read the carried stack and its angle straight from the wrapped object.
 */
package com.brisario.content.cornerbelt;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;

import net.minecraft.world.item.ItemStack;

/** Belt transport entry wrapping Create's transported item state. */
public final class CornerBeltTransportedItem extends BeltTransport.Entry<TransportedItemStack> {
    /**
     * The same object is passed to the superclass; this field keeps it with its concrete type.
     */
    public final TransportedItemStack transported;

    public CornerBeltTransportedItem(TransportedItemStack transported, double position) {
        super(transported, position);
        this.transported = transported;
    }

    /** Returns the carried stack. */
    public ItemStack stack() {
        return transported.stack;
    }

    public int angle() {
        return transported.angle;
    }
}
