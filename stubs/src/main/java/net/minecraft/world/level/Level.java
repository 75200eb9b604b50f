// Stand-in for Minecraft 1.21.1 (not served here): a world of block states, block entities and entities, server or
// client side, that the host ticks by hand with tickBlockEntities. Empty places hold air.
package net.minecraft.world.level;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public long getGameTime() { return gameTime; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    /**
     * Another state of the same block keeps the block entity and hands it the new state; another block
     * calls the old block's onRemove and gets its own block entity.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored here, so there are no neighbor updates or client sync as in Minecraft.
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        if (old.is(state.getBlock())) {
            BlockEntity blockEntity = getBlockEntity(pos);
            if (blockEntity != null) blockEntity.setBlockState(state);
        } else {
            // Here only when the block changes; Minecraft calls it server side for every new
            // state.
            old.onRemove(this, pos, state, false);
            if (state.getBlock() instanceof EntityBlock block) setBlockEntity(block.newBlockEntity(pos, state));
        }
        state.onPlace(this, pos, old, false);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    /** Removes the block; with drop, its item falls where it stood. */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        // Drops the block's item; Minecraft uses its loot table.
        if (drop) Containers.dropItemStack(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(state.getBlock()));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return entities.stream().filter(type::isInstance).filter(entity -> area.contains(entity.position())).map(type::cast).toList();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(getBlockEntity(pos), context);
    }

    /** Nobody hears the sound here. */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Particles and sounds of a level event are the game client's; nothing is shown here. */
    public void levelEvent(int type, BlockPos pos, int data) {}

    /** One game tick: the clock advances and every block entity ticks, in the order they were placed. */
    public void tickBlockEntities() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values()))
            if (!blockEntity.isRemoved() && blockEntity instanceof SmartBlockEntity smart) smart.tick();
    }
}
