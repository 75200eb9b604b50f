// Stand-in for Create 6.0 (not served here): a funnel's hold on the inventory behind it, used by the in-game tests only.
package com.simibubi.create.foundation.blockEntity.behaviour.inventory;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

public abstract class InvManipulationBehaviour extends BlockEntityBehaviour {
    public static final BehaviourType<InvManipulationBehaviour> TYPE = new BehaviourType<>();

    protected InvManipulationBehaviour(SmartBlockEntity blockEntity) { super(blockEntity); }

    public abstract boolean hasInventory();
}
