/*
 * Carries items along a curved corner path and links them with the surrounding belts. Items enter
 * from belts, funnels or the item capability and are placed at an entrance progress or beside the
 * midpoint. Each tick a BeltTransport advances them, while a processing behaviour two blocks above
 * may act on them as they cross the midpoint at 0.5. They leave into the next belt's input
 * behaviour or are thrown out as item entities. Processing callbacks never edit the transport
 * directly: they queue removals and insertions, which are flushed before and after each server
 * tick and before saving or dropping contents.
 */
package com.brisario.content.cornerbelt;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.utility.BlockHelper;
import com.brisario.Brisario;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;

public final class CornerBeltBlockEntity extends KineticBlockEntity {

    private static final double PROCESSING_PROGRESS = 0.5d;
    private static final double PROCESSING_EPSILON = 1d / 512d;

    private static final double ITEM_SPACING = 0.4662948755593781d;

    /**
     * Ordered item entries on the path; every read and write of the items goes through this
     * object.
     */
    private final BeltTransport<CornerBeltTransportedItem> transport = new BeltTransport<>(ITEM_SPACING, 4);
    /**
     * Entries marked for removal by processing callbacks, applied in flushPendingTransportChanges.
     */
    private final List<CornerBeltTransportedItem> pendingRemovals = new ArrayList<>();
    /**
     * Processing outputs waiting to be added, applied after the removals in the same flush.
     */
    private final List<CornerBeltTransportedItem> pendingInsertions = new ArrayList<>();
    private final IItemHandler itemHandler = new CornerBeltItemHandler();

    private DirectBeltInputBehaviour directInput;
    private TransportedItemStackHandlerBehaviour transportedHandler;
    private double angle;
    private double prevAngle;
    private boolean moving;

    public CornerBeltBlockEntity(BlockEntityType<?> type, BlockPos worldPosition, BlockState blockState) {
        super(type, worldPosition, blockState);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                Brisario.CORNER_BELT_ENTITY.get(),
                (blockEntity, context) -> blockEntity.isRemoved() ? null : blockEntity.itemHandler);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        super.addBehaviours(behaviours);
        directInput = new DirectBeltInputBehaviour(this)
                .allowingBeltFunnels()
                .onlyInsertWhen(this::canInsertFrom)
                .considerOccupiedWhen(this::isOccupied)
                .setInsertionHandler(this::insert);
        behaviours.add(directInput);

        transportedHandler = new TransportedItemStackHandlerBehaviour(this, this::applyToAllItems)
                .withStackPlacement(this::getWorldPositionOf);
        behaviours.add(transportedHandler);
    }

    public DirectBeltInputBehaviour getDirectInput() { return directInput; }
    public TransportedItemStackHandlerBehaviour getTransportedHandler() { return transportedHandler; }

    public Corner getCorner() {
        return getBlockState().getValue(CornerBeltBlock.CORNER);
    }

    /**
     * A negative speed swaps the block state's input and output sides, so items always enter on
     * the side they are moving away from.
     */
    public Direction getInputSide() {
        return getSpeed() < 0 ? CornerBeltBlock.outputSide(getBlockState()) : CornerBeltBlock.inputSide(getBlockState());
    }

    public Direction getOutputSide() {
        return getSpeed() < 0 ? CornerBeltBlock.inputSide(getBlockState()) : CornerBeltBlock.outputSide(getBlockState());
    }

    private float canonicalSpeed() {
        // The REVERSED flag flips the sign, so a positive result always means travel from
        // inputSide towards outputSide of the block state.
        return getSpeed() * (getBlockState().getValue(CornerBeltBlock.REVERSED) ? -1 : 1);
    }

    public float getSurfaceSpeed() {
        return canonicalSpeed();
    }

    private double entranceProgress() {
        // Positive travel starts items before the path at -INPUT_OVERHANG, and negative travel
        // starts them past the end at 1 + INPUT_OVERHANG.
        return canonicalSpeed() >= 0 ? -CornerPath.INPUT_OVERHANG : 1 + CornerPath.INPUT_OVERHANG;
    }

    public List<CornerBeltTransportedItem> getTransportedItems() {
        return transport.entries();
    }

    public double getRenderAngle(float partialTick) {
        // Interpolates between the last two tick angles. With prevAngle 10, angle 14.8 and
        // partialTick 0.5 it gives 12.4.
        return prevAngle + (angle - prevAngle) * partialTick;
    }

    public boolean hasBeltConnection(Direction side) {
        // The hasChunkAt check comes first, so a neighbour in an unloaded chunk counts as not
        // connected.
        if (level == null || !level.hasChunkAt(worldPosition.relative(side))) return false;
        if (!(level.getBlockEntity(worldPosition.relative(side)) instanceof BeltBlockEntity)) return false;
        return CornerBeltKinetics.beltSpeedModifier(getBlockState(), side,
                level.getBlockState(worldPosition.relative(side))) != 0f;
    }

    /**
     * True when the neighbour on this horizontal side is a belt or another corner belt
     * that is kinetically linked to this one.
     */
    public boolean hasTransportConnection(Direction side) {
        if (level == null || !side.getAxis().isHorizontal() || !level.hasChunkAt(worldPosition.relative(side))) {
            return false;
        }
        BlockPos neighbourPos = worldPosition.relative(side);
        if (level.getBlockEntity(neighbourPos) instanceof BeltBlockEntity) {
            return CornerBeltKinetics.beltSpeedModifier(getBlockState(), side, level.getBlockState(neighbourPos)) != 0f;
        } else if (level.getBlockEntity(neighbourPos) instanceof CornerBeltBlockEntity) {
            return CornerBeltKinetics.cornerSpeedModifier(getBlockState(), side, level.getBlockState(neighbourPos)) != 0f;
        }
        return false;
    }

    public boolean canTransport() {
        return level != null && getSpeed() != 0f;
    }

    private boolean canInsertFrom(Direction movement) {
        if (!canTransport()) return false;
        // Items arriving from the input neighbour or moving vertically are always accepted. Other
        // horizontal sides need a belt funnel directly above.
        if (movement == getInputSide().getOpposite() || movement.getAxis().isVertical()) return true;
        return isBeltFunnelAbove();
    }

    private boolean isOccupied(Direction movement) {
        // Occupied means insertion is refused outright or the entrance slot at entranceProgress
        // cannot take another entry.
        return !canInsertFrom(movement) || !transport.canOffer(entranceProgress());
    }

    private boolean isBeltFunnelAbove() {
        return level != null && level.getBlockState(worldPosition.above()).getBlock() instanceof BeltFunnelBlock;
    }

    private ItemStack insert(TransportedItemStack incoming, Direction movement, boolean simulate) {
        // Returning the incoming stack unchanged tells the caller nothing was taken. The client
        // never inserts; it only mirrors synced data.
        if (incoming.stack.isEmpty() || level == null || level.isClientSide || !canInsertFrom(movement))
            return incoming.stack;

        double progress = entranceProgress();
        // Both simulate and real runs use the same check, so a successful simulation predicts the
        // real result while the transport is unchanged.
        if (!transport.canOffer(progress)) return incoming.stack;

        if (!simulate) {
            // Works on a copy with both locks cleared, so a lock from the previous belt cannot
            // freeze the item here.
            TransportedItemStack copy = incoming.copy();
            copy.lockedExternally = false;
            copy.locked = false;
            copy.beltPosition = copy.prevBeltPosition = (float) progress;
            // Re-express the stack's heading relative to the corner's path direction at the entrance.
            copy.angle -= Math.round(CornerPath.yaw(progress, getCorner()));
            transport.offer(new CornerBeltTransportedItem(copy, progress), false);
            notifyUpdate();
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();
        if (level == null) return;

        prevAngle = angle;
        // Linkage angle for rendering. At a canonical speed of 16 it grows by 4.8 per tick.
        angle += canonicalSpeed() * 0.3d;

        boolean active = canTransport();
        int transportedBefore = transport.entries().size();
        // Applies changes queued between ticks, for example by applyToAllItems, before the items
        // move.
        boolean changed = flushPendingTransportChanges();

        // At speed 48 the step is 48 / 480 = 0.1, divided by CornerPath.LENGTH to turn it into
        // progress per tick. Zero speed gives a zero step.
        double step = active ? canonicalSpeed() / 480d / CornerPath.LENGTH : 0d;
        changed |= transport.tick(step,
                level.isClientSide ? (entry, nextProgress, forward) -> BeltTransport.MovementDecision.MOVE
                        : this::prepareForMovement,
                entry -> !level.isClientSide && export(entry));
        if (!level.isClientSide) {
            // Applies removals and outputs queued by processors during this tick's movement
            // callbacks.
            changed |= flushPendingTransportChanges();
        }
        if (level.isClientSide) return;

        if (moving != active) {
            moving = active;
            notifyUpdate();
        }
        if (changed) {
            setChanged();
            // Syncs at once when an item left the corner, otherwise at most once every three game
            // ticks, to limit packets.
            if (transport.entries().size() < transportedBefore || level.getGameTime() % 3L == 0L) sendData();
        }
    }

    private BeltTransport.MovementDecision prepareForMovement(
            CornerBeltTransportedItem entry, double nextProgress, boolean forward) {
        // Entries already emptied or queued for removal are dropped here rather than moved.
        if (entry.stack().isEmpty() || pendingRemovals.contains(entry))
            return BeltTransport.MovementDecision.REMOVE;

        TransportedItemStack transported = entry.transported;
        // Copies the precise progress into the stack's float fields so processors read the current
        // position.
        transported.beltPosition = (float) entry.progress;
        transported.prevBeltPosition = (float) entry.prevProgress;
        if (transported.locked) return continueProcessing(entry);
        // An external lock, such as the one set by holdFirstItemForArm, holds the item for exactly
        // one step and is then cleared.
        if (transported.lockedExternally) {
            transported.lockedExternally = false;
            return BeltTransport.MovementDecision.HOLD;
        }

        boolean crossesProcessingPoint = crosses(entry.progress, nextProgress, forward, PROCESSING_PROGRESS);
        if (crossesProcessingPoint) {
            var decision = beginProcessing(entry, forward);
            if (decision != BeltTransport.MovementDecision.MOVE) return decision;
            // The item crossed the midpoint and was not held, so a pulling belt funnel may take
            // it. Full extraction removes the entry.
            if (tryExportingToPullingFunnel(entry)) return BeltTransport.MovementDecision.REMOVE;
        }
        return BeltTransport.MovementDecision.MOVE;
    }

    private BeltTransport.MovementDecision continueProcessing(CornerBeltTransportedItem entry) {
        BeltProcessingBehaviour processor = getProcessingBehaviour();
        // With no processor above any longer, the lock is released so the item does not stay
        // stuck.
        if (processor == null) {
            entry.transported.locked = false;
            markTransportChanged();
            return BeltTransport.MovementDecision.MOVE;
        }
        ItemStack before = entry.stack().copy();
        var result = processor.handleHeldItem(entry.transported, transportedHandler);
        // A processor may queue this entry for removal through applyToAllItems during the call, so
        // that is checked as well as a REMOVE result.
        if (pendingRemovals.contains(entry) || result == BeltProcessingBehaviour.ProcessingResult.REMOVE)
            return BeltTransport.MovementDecision.REMOVE;

        if (result == BeltProcessingBehaviour.ProcessingResult.HOLD)
            return BeltTransport.MovementDecision.HOLD;
        entry.transported.locked = false;
        // Syncs only when the processor actually changed the stack.
        if (!ItemStack.matches(before, entry.stack())) markTransportChanged();
        return BeltTransport.MovementDecision.MOVE;
    }

    private BeltTransport.MovementDecision beginProcessing(CornerBeltTransportedItem entry, boolean forward) {
        BeltProcessingBehaviour processor = getProcessingBehaviour();
        // A blocked processing spot lets items pass the midpoint untouched.
        if (processor == null || BeltProcessingBehaviour.isBlocked(level, worldPosition))
            return BeltTransport.MovementDecision.MOVE;

        ItemStack before = entry.stack().copy();
        var result = processor.handleReceivedItem(entry.transported, transportedHandler);
        if (pendingRemovals.contains(entry) || result == BeltProcessingBehaviour.ProcessingResult.REMOVE)
            return BeltTransport.MovementDecision.REMOVE;

        if (result == BeltProcessingBehaviour.ProcessingResult.HOLD) {
            // Park just past the processing point in the direction of travel and lock the item there.
            entry.progress = PROCESSING_PROGRESS + (forward ? PROCESSING_EPSILON : -PROCESSING_EPSILON);
            entry.transported.beltPosition = (float) entry.progress;
            entry.transported.locked = true;
            markTransportChanged();
            return BeltTransport.MovementDecision.HOLD;
        }

        if (!ItemStack.matches(before, entry.stack())) markTransportChanged();
        return BeltTransport.MovementDecision.MOVE;
    }

    private BeltProcessingBehaviour getProcessingBehaviour() {
        // Returns null before addBehaviours has run. Otherwise looks up a processor two blocks
        // above.
        return transportedHandler == null ? null
                : BlockEntityBehaviour.get(level, worldPosition.above(2), BeltProcessingBehaviour.TYPE);
    }

    private static boolean crosses(double from, double to, boolean forward, double point) {
        // Both ends are inclusive. Forward from 0.49 to 0.51 crosses 0.5, and so does an entry
        // that lands exactly on 0.5.
        return forward ? from <= point && to >= point : from >= point && to <= point;
    }

    private boolean tryExportingToPullingFunnel(CornerBeltTransportedItem entry) {
        if (directInput == null) return false;
        ItemStack before = entry.stack();
        ItemStack remainder = directInput.tryExportingToBeltFunnel(before, null, false);
        // A null remainder or an unchanged count means the funnel took nothing and the entry stays
        // as it was.
        if (remainder == null || remainder.getCount() == before.getCount()) return false;
        // After a partial pull the entry keeps the remainder and travels on.
        entry.transported.stack = remainder.copy();
        markTransportChanged();
        return remainder.isEmpty();
    }

    /** @return whether the item fully left the corner */
    private boolean export(CornerBeltTransportedItem entry) {
        Direction exit = getOutputSide();
        BlockPos target = worldPosition.relative(exit);
        DirectBeltInputBehaviour receiver = BlockEntityBehaviour.get(level, target, DirectBeltInputBehaviour.TYPE);
        if (receiver != null) {
            // A receiver that refuses this side makes the item wait. Returning false leaves the
            // entry on the corner.
            if (!receiver.canInsertFromSide(exit)) return false;
            // Carry the exit heading into the adjacent belt's world-angle frame.
            TransportedItemStack outgoing = entry.transported.copy();
            outgoing.angle += Math.round(CornerPath.yaw(entry.progress, getCorner()));
            // The receiving belt gets the stack with a prevBeltPosition of 0.
            outgoing.prevBeltPosition = 0f;
            ItemStack remainder = receiver.handleInsertion(outgoing, exit, false);
            // Nothing accepted, so the stack is left untouched and retried on a later tick.
            if (remainder.getCount() == entry.stack().getCount()) return false;
            entry.transported.stack = remainder.copy();
            markTransportChanged();
            return remainder.isEmpty();
        }

        // A linked belt or corner without an input behaviour keeps the item waiting instead of
        // dropping it onto the belt.
        if (hasTransportConnection(exit)) return false;
        // A solid face on the target block also blocks the exit, so items are never ejected into a
        // wall.
        if (BlockHelper.hasBlockSolidSide(level.getBlockState(target), level, target, exit.getOpposite()))
            return false;
        eject(entry, exit);
        return true;
    }

    private void eject(CornerBeltTransportedItem entry, Direction exit) {
        Vec3 outPos = getWorldPositionOf(entry.transported);
        // The exit speed has a floor of 1/8. Speed 32 gives 32 / 480 ≈ 0.067, so 0.125 is used,
        // while speed 128 gives about 0.267.
        float movementSpeed = Math.max(Math.abs(canonicalSpeed()) / 480f, 1 / 8f);
        Vec3 motion = Vec3.atLowerCornerOf(exit.getNormal()).scale(movementSpeed).add(0, 1 / 8f, 0);
        // Nudges the spawn point 0.001 along the motion so the entity starts just outside the path
        // position.
        outPos = outPos.add(motion.normalize().scale(0.001d));
        ItemEntity item = new ItemEntity(level, outPos.x, outPos.y + 3 / 8f, outPos.z, entry.stack());
        item.setDeltaMovement(motion);
        item.setDefaultPickUpDelay();
        item.hurtMarked = true;
        level.addFreshEntity(item);
    }

    private void applyToAllItems(float maxDistanceFromCenter,
            Function<TransportedItemStack, TransportedItemStackHandlerBehaviour.TransportedResult> processFunction) {
        if (level == null || level.isClientSide) return;

        boolean changed = false;
        // Iterates over a snapshot and only queues changes, so processFunction can never alter the
        // list being walked.
        for (CornerBeltTransportedItem entry : List.copyOf(transport.entries())) {
            // Only items closer to the midpoint than maxDistanceFromCenter are offered. With a
            // limit of 0.25, an item at 0.7 is skipped.
            if (pendingRemovals.contains(entry) || Math.abs(PROCESSING_PROGRESS - entry.progress) >= maxDistanceFromCenter)
                continue;
            entry.transported.beltPosition = (float) entry.progress;
            entry.transported.prevBeltPosition = (float) entry.prevProgress;
            ItemStack before = entry.stack().copy();
            var result = processFunction.apply(entry.transported);
            // A null result or an unchanged stack leaves the entry in place.
            if (result != null && !result.didntChangeFrom(before)) {
                queueProcessingResult(entry, result);
                changed = true;
            }
        }
        if (changed) markTransportChanged();
    }

    private void queueProcessingResult(CornerBeltTransportedItem source,
            TransportedItemStackHandlerBehaviour.TransportedResult result) {
        // Guards against queueing the same source twice, which would duplicate its outputs.
        if (pendingRemovals.contains(source)) return;
        pendingRemovals.add(source);
        if (result.hasHeldOutput()) {
            // Forward travel gives 0.5 − 1/512 ≈ 0.498 and reverse gives 0.502, which puts the
            // held output on the upstream side of the midpoint.
            double heldProgress = PROCESSING_PROGRESS
                    - (canonicalSpeed() >= 0 ? PROCESSING_EPSILON : -PROCESSING_EPSILON);
            queueProcessedOutput(result.getHeldOutput(), heldProgress);
        }
        // Other outputs take over the source entry's progress.
        for (TransportedItemStack output : result.getOutputs()) queueProcessedOutput(output, source.progress);
    }

    private void queueProcessedOutput(TransportedItemStack output, double progress) {
        if (output.stack.isEmpty()) return;
        output.beltPosition = output.prevBeltPosition = (float) progress;
        pendingInsertions.add(new CornerBeltTransportedItem(output, progress));
    }

    private boolean flushPendingTransportChanges() {
        boolean changed = false;
        // Removals run before insertions, so a replacement output is never removed by its own
        // source's entry.
        for (CornerBeltTransportedItem removal : pendingRemovals) changed |= transport.remove(removal);
        pendingRemovals.clear();
        for (CornerBeltTransportedItem insertion : pendingInsertions)
            if (!insertion.stack().isEmpty()) {
                transport.restore(insertion);
                changed = true;
            }
        pendingInsertions.clear();
        return changed;
    }

    private void markTransportChanged() {
        setChanged();
        sendData();
    }

    /** Holds the first transported item back for one movement step. */
    public void holdFirstItemForArm() {
        if (transportedHandler == null) return;
        // A one-element array lets the lambda record that an item was found. After the first item
        // every later item is left alone.
        final boolean[] found = {false};
        // Goes through applyToAllItems, so it does nothing on the client or for items outside the
        // behaviour's distance limit.
        transportedHandler.handleProcessingOnAllItems(item -> {
            if (found[0]) return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
            item.lockedExternally = true;
            found[0] = true;
            return TransportedItemStackHandlerBehaviour.TransportedResult.doNothing();
        });
        if (found[0]) notifyUpdate();
    }

    public void dropContents() {
        // The transport is cleared below, so a repeated destroy or drop call has nothing left to duplicate.
        if (level == null || level.isClientSide) return;
        // Flushes first so queued outputs are dropped too and entries queued for removal are not.
        flushPendingTransportChanges();
        for (CornerBeltTransportedItem entry : transport.entries()) {
            Vec3 p = getWorldPositionOf(entry.transported);
            Containers.dropItemStack(level, p.x, p.y, p.z, entry.stack().copy());
        }
        transport.clear();
        notifyUpdate();
    }

    @Override
    public void destroy() {
        dropContents();
        super.destroy();
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        // Flushes first so saved and synced data never lacks a queued insertion or contains a
        // removed entry.
        flushPendingTransportChanges();
        super.write(tag, registries, clientPacket);
        ListTag items = new ListTag();
        for (CornerBeltTransportedItem entry : transport.entries()) {
            entry.transported.beltPosition = entry.transported.prevBeltPosition = (float) entry.progress;
            CompoundTag item = entry.transported.serializeNBT(registries);
            // Stores the exact double progress alongside the float belt position inside the stack
            // tag.
            item.putDouble("CornerProgress", entry.progress);
            items.add(item);
        }
        tag.put("CornerItems", items);
        tag.putDouble("LinkageAngle", angle);
        tag.putBoolean("Moving", moving);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // Read replaces the whole state, so queued changes from before the load are discarded as
        // well.
        transport.clear();
        pendingRemovals.clear();
        pendingInsertions.clear();
        // Type id 10 selects the list's compound tag elements.
        for (Tag raw : tag.getList("CornerItems", 10)) {
            CompoundTag item = (CompoundTag) raw;
            TransportedItemStack stack = TransportedItemStack.read(item, registries);
            double progress = item.getDouble("CornerProgress");
            // Entries with an empty stack or a NaN or infinite progress are skipped rather than
            // restored.
            if (stack.stack.isEmpty() || !Double.isFinite(progress)) continue;
            // Clamps to the range the path supports, from -INPUT_OVERHANG to 1 + INPUT_OVERHANG.
            progress = Math.clamp(progress, -CornerPath.INPUT_OVERHANG, 1 + CornerPath.INPUT_OVERHANG);
            stack.beltPosition = stack.prevBeltPosition = (float) progress;
            transport.restore(new CornerBeltTransportedItem(stack, progress));
        }
        prevAngle = angle = tag.getDouble("LinkageAngle");
        moving = tag.getBoolean("Moving");
    }

    private Vec3 getWorldPositionOf(TransportedItemStack transported) {
        // Clamped like stored progress, so any beltPosition a processor writes still maps onto the
        // path. The result is the path's offset plus the block's corner coordinates.
        double progress = Math.clamp(transported.beltPosition, -CornerPath.INPUT_OVERHANG, 1 + CornerPath.INPUT_OVERHANG);
        return CornerPath.position(progress, getCorner())
                .add(worldPosition.getX(), worldPosition.getY(), worldPosition.getZ());
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Drops the registered item handler capability so cached lookups stop reaching this block
        // entity.
        invalidateCapabilities();
    }

    @Override
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo,
                                     BlockPos diff, boolean connectedViaAxes, boolean connectedViaCogs) {
        return CornerBeltKinetics.rotationModifier(this, target);
    }

    @Override
    public float calculateStressApplied() {
        // The corner adds no stress load to the kinetic network.
        lastStressApplied = 0;
        return 0;
    }

    @Override
    public AABB createRenderBoundingBox() {
        // Inflating by 0.6 on every side gives a 2.2-block box, so items in the entrance overhang
        // are still rendered.
        return new AABB(worldPosition).inflate(0.6D);
    }

    private CornerBeltTransportedItem getStackAtCorner() {
        CornerBeltTransportedItem closest = null;
        double distance = Double.MAX_VALUE;
        for (CornerBeltTransportedItem entry : transport.entries()) {
            // Only entries on the path itself, progress 0 to 1, count. Ties keep the entry found
            // first.
            if (pendingRemovals.contains(entry) || entry.stack().isEmpty()
                    || entry.progress < 0 || entry.progress > 1)
                continue;
            double candidate = Math.abs(entry.progress - PROCESSING_PROGRESS);
            if (candidate < distance) {
                distance = candidate;
                closest = entry;
            }
        }
        return closest;
    }

    /**
     * A single-slot view of the item nearest the midpoint, for pipes, hoppers and similar
     * inventories.
     */
    private final class CornerBeltItemHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot != 0) return ItemStack.EMPTY;
            CornerBeltTransportedItem entry = getStackAtCorner();
            return entry == null ? ItemStack.EMPTY : entry.stack();
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (slot != 0 || stack.isEmpty() || !canTransport()) return stack;
            double direction = canonicalSpeed() >= 0 ? 1d : -1d;
            // Inserted items start 1/16 before the midpoint in the direction of travel, at 0.4375
            // going forward or 0.5625 in reverse, so they cross the processing point.
            double progress = PROCESSING_PROGRESS - direction / 16d;
            if (!transport.canOffer(progress)) return stack;

            // A count above the maximum stack size is split. With 100 items and a maximum of 64,
            // 64 go in and 36 are returned.
            int accepted = Math.min(stack.getCount(), stack.getMaxStackSize());
            ItemStack remainder = stack.getCount() == accepted
                    ? ItemStack.EMPTY
                    : stack.copyWithCount(stack.getCount() - accepted);
            if (!simulate) {
                TransportedItemStack inserted = new TransportedItemStack(stack.copyWithCount(accepted));
                inserted.insertedFrom = Direction.UP;
                inserted.beltPosition = inserted.prevBeltPosition = (float) progress;
                transport.offer(new CornerBeltTransportedItem(inserted, progress), false);
                notifyUpdate();
            }
            return remainder;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot != 0 || amount <= 0) return ItemStack.EMPTY;
            CornerBeltTransportedItem entry = getStackAtCorner();
            if (entry == null) return ItemStack.EMPTY;

            int extractedAmount = Math.min(amount, entry.stack().getCount());
            ItemStack extracted = simulate
                    ? entry.stack().copyWithCount(extractedAmount)
                    : entry.stack().split(extractedAmount);
            if (!simulate) {
                if (entry.stack().isEmpty()) {
                    // The emptied entry is removed at once instead of being left for the next tick
                    // to drop.
                    transport.remove(entry);
                }
                notifyUpdate();
            }
            return extracted;
        }

        @Override
        public int getSlotLimit(int slot) {
            // The limit follows whatever stack sits nearest the midpoint, so it can change from
            // one tick to the next.
            return getStackInSlot(slot).getMaxStackSize();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == 0;
        }
    }
}
