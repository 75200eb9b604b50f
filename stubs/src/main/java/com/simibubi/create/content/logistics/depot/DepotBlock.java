// Stand-in for Create 6.0 (not served here): the depot block.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class DepotBlock extends Block implements IBE<DepotBlockEntity> {
    /**
     * An unregistered type built here; Create's depot uses its registered type.
     */
    public static final BlockEntityType<DepotBlockEntity> TYPE =
            BlockEntityType.Builder.of((pos, state) -> new DepotBlockEntity(DepotBlock.TYPE, pos, state)).build(null);

    public DepotBlock(Properties properties) { super(properties); }

    @Override public Class<DepotBlockEntity> getBlockEntityClass() { return DepotBlockEntity.class; }
    @Override public BlockEntityType<DepotBlockEntity> getBlockEntityType() { return TYPE; }
}
