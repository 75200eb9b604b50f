// Stand-in for Minecraft 1.21.1 (not served here): a kind of entity, named by the in-game tests.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;

public final class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = new EntityType<>();

    private EntityType() {}
}
