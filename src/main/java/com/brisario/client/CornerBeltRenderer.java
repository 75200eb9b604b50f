/*
 * Draws a corner belt block each frame: its scrolling belt surface, its rotating rollers, shafts
 * and cranks, its side attachments, and the items it carries. All model coordinates are authored
 * for one orientation, so renderSafe turns the pose by the corner's rotationDegrees about the
 * block centre before drawing any of them. Crank parts take their angle from an adjacent belt
 * where one is connected, so they turn in step with it. Items are drawn after the pose is
 * restored, because CornerPath already takes the corner into account.
 */
package com.brisario.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;
import com.brisario.client.CornerBeltModels.RotatingPart;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.brisario.content.cornerbelt.CornerBeltCasing;
import com.brisario.content.cornerbelt.CornerBeltTransportedItem;
import com.brisario.content.cornerbelt.CornerPath;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

/**
 * Renders the corner belt's rotating parts, scrolling belt surface and side attachments,
 * plus the items it carries along its path.
 */
public final class CornerBeltRenderer extends SafeBlockEntityRenderer<CornerBeltBlockEntity> {
    public CornerBeltRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(CornerBeltBlockEntity be, float partialTicks, PoseStack pose,
                              MultiBufferSource buffers, int light, int overlay) {
        BlockState state = be.getBlockState();
        double angle = be.getRenderAngle(partialTicks);
        int deg = be.getCorner().rotationDegrees();
        // Any casing other than NONE hides the drive details and rods and swaps in the cased
        // attachment frames.
        boolean cased = state.getValue(CornerBeltBlock.CASING) != CornerBeltCasing.NONE;
        double westAngle = interfaceAngle(be, false, deg, angle);
        double southAngle = interfaceAngle(be, true, deg, angle);

        pose.pushPose();
        // Translating to the centre, rotating by -deg and translating back turns the whole model
        // about the block's vertical centre line.
        pose.translate(0.5D, 0.5D, 0.5D);
        pose.mulPose(Axis.YP.rotationDegrees(-deg));
        pose.translate(-0.5D, -0.5D, -0.5D);

        scrollingBelt(be, state, pose, buffers, light);
        // With a casing, only the first seven MAIN entries are drawn: the rollers, the shafts and
        // the three guide wheels.
        int count = cased ? 7 : CornerBeltModels.MAIN.length;
        // Entries 14 and 15 are the west and south corner cranks, which follow the neighbouring
        // belts' angles rather than the block's own.
        for (int i = 0; i < count; i++) rotating(CornerBeltModels.MAIN[i], i == 14 ? westAngle
                : i == 15 ? southAngle : angle, state, pose, buffers, light);

        if (!cased) {
            for (RotatingPart part : CornerBeltModels.DRIVE_DETAILS)
                rotating(part, angle, state, pose, buffers, light);
            rotating(CornerBeltModels.WEST_CRANK_BEVEL, westAngle, state, pose, buffers, light);
            rotating(CornerBeltModels.SOUTH_CRANK_BEVEL, southAngle, state, pose, buffers, light);
        }

        // Rotating WEST and SOUTH by deg maps the model's sides to the world directions checked
        // for a belt connection.
        if (be.hasBeltConnection(rotate(Direction.WEST, deg)))
            attachment(false, cased, westAngle, state, pose, buffers, light);
        if (be.hasBeltConnection(rotate(Direction.SOUTH, deg)))
            attachment(true, cased, southAngle, state, pose, buffers, light);
        pose.popPose();

        // This runs after popPose, so items are placed in unrotated block space.
        renderItems(be, partialTicks, pose, buffers, light, overlay);
    }

    /**
     * Turns clockwise once for each whole 90°. floorMod maps -90 to 270, so WEST makes three
     * turns, NORTH, EAST, SOUTH, and ends at SOUTH.
     */
    private static Direction rotate(Direction direction, int degrees) {
        for (int i = 0; i < Math.floorMod(degrees, 360) / 90; i++) direction = direction.getClockWise();
        return direction;
    }

    /**
     * The fallback is returned when there is no level, no belt connection on that side, or no belt
     * block entity next to it. Otherwise the angle comes from the neighbouring belt, and the belt
     * renderer's radians are converted to degrees.
     */
    private static double interfaceAngle(CornerBeltBlockEntity be, boolean south, int deg,
                                         double fallback) {
        Direction port = rotate(south ? Direction.SOUTH : Direction.WEST, deg);
        if (be.getLevel() == null || !be.hasBeltConnection(port)) return fallback;
        if (!(be.getLevel().getBlockEntity(be.getBlockPos().relative(port)) instanceof BeltBlockEntity belt))
            return fallback;
        Direction axis = rotate(south ? Direction.EAST : Direction.SOUTH, deg);
        double beltAngle = Math.toDegrees(KineticBlockEntityRenderer.getAngleForBe(belt, belt.getBlockPos(),
                axis.getAxis()));
        // Example at deg 0 on the west side: the axis is SOUTH with step +1, and the west side
        // flips the sign, so the result is minus the belt's angle.
        return beltAngle * axis.getAxisDirection().getStep() * (south ? 1 : -1);
    }

    private static void draw(PartialModel model, BlockState state, PoseStack pose, MultiBufferSource buffers,
                             int light) {
        CachedBuffers.partial(model, state).light(light).renderInto(pose, buffers.getBuffer(RenderType.cutoutMipped()));
    }

    private static void scrollingBelt(CornerBeltBlockEntity be, BlockState state, PoseStack pose,
                                     MultiBufferSource buffers, int light) {
        // Without a level there is no render time to scroll by, so the surface is drawn unshifted.
        if (be.getLevel() == null) {
            draw(CornerBeltModels.BELT_SURFACE, state, pose, buffers, light);
            return;
        }
        float height = AllSpriteShifts.BELT.getTarget().getV1() - AllSpriteShifts.BELT.getTarget().getV0();
        // The surface speed times the render time, divided by 504, gives a scroll that is then
        // reduced to its fractional part in [0, 1). For example, speed 2 and time 126 give −0.5,
        // whose fractional part is 0.5, which scales to a quarter of the sprite height.
        double scroll = -be.getSurfaceSpeed() * AnimationTickHolder.getRenderTime(be.getLevel()) / 504.0D;
        scroll -= Math.floor(scroll);
        scroll *= height * 0.5F;
        CachedBuffers.partial(CornerBeltModels.BELT_SURFACE, state).light(light)
                .shiftUVScrolling(AllSpriteShifts.BELT, (float) scroll)
                .renderInto(pose, buffers.getBuffer(RenderType.cutoutMipped()));
    }

    private static void rotating(RotatingPart part, double angle, BlockState state, PoseStack pose,
                                 MultiBufferSource buffers, int light) {
        pose.pushPose();
        // Translating to the pivot, rotating and translating back turns the part about its own
        // pivot rather than the block origin.
        pose.translate(part.x(), part.y(), part.z());
        // Reducing modulo 360 before converting keeps the float angle small. For example, angle
        // 100 with ratio −4.24 gives −424.08, which becomes −64.08°.
        float radians = (float) Math.toRadians((angle * part.speedRatio()) % 360.0D);
        pose.mulPose(new Quaternionf().rotationAxis(radians, part.axisX(), part.axisY(), part.axisZ()));
        pose.translate(-part.x(), -part.y(), -part.z());
        draw(part.model(), state, pose, buffers, light);
        pose.popPose();
    }

    private static void attachment(boolean south, boolean cased, double angle, BlockState state,
                                   PoseStack pose, MultiBufferSource buffers, int light) {
        // Cased sides show only the casing frame, without the terminal roller or the rods.
        if (cased) {
            draw(south ? CornerBeltModels.SOUTH_CASED_FRAME : CornerBeltModels.WEST_CASED_FRAME,
                    state, pose, buffers, light);
            return;
        }
        draw(south ? CornerBeltModels.SOUTH_FRAME : CornerBeltModels.WEST_FRAME, state, pose, buffers, light);
        rotating(south ? CornerBeltModels.SOUTH_TERMINAL : CornerBeltModels.WEST_TERMINAL, angle,
                state, pose, buffers, light);
        PartialModel[] rods = south ? CornerBeltModels.SOUTH_RODS : CornerBeltModels.WEST_RODS;
        for (int i = 0; i < 2; i++) {
            double phase = i * Math.PI / 2.0D;
            double a = phase + Math.toRadians(south ? angle : -angle);
            // Each rod follows a circle of radius 1.7/32 block offset from its modelled position.
            // At angle 0, cos(a) − cos(phase) is 0, so each rod sits exactly where it was
            // modelled.
            double dx = 1.7D / 32.0D * (Math.cos(a) - Math.cos(phase));
            double dy = 1.7D / 32.0D * (Math.sin(a) - Math.sin(phase));
            pose.pushPose();
            // West rods move in x and y with the angle negated. South rods move in −x mapped to z,
            // and in y.
            pose.translate(south ? 0.0D : dx, dy, south ? -dx : 0.0D);
            draw(rods[i], state, pose, buffers, light);
            pose.popPose();
        }
    }

    private static void renderItems(CornerBeltBlockEntity be, float partialTicks, PoseStack pose,
                                    MultiBufferSource buffers, int light, int overlay) {
        ItemRenderer renderer = Minecraft.getInstance().getItemRenderer();
        for (CornerBeltTransportedItem transported : be.getTransportedItems()) {
            // Empty stacks are skipped, so slots without an item draw nothing.
            if (transported.stack().isEmpty()) continue;
            // Interpolating between the previous and current progress smooths movement between
            // ticks.
            double progress = Mth.lerp(partialTicks, transported.prevProgress, transported.progress);
            Vec3 location = CornerPath.position(progress, be.getCorner());
            BakedModel model = renderer.getModel(transported.stack(), be.getLevel(), null, 0);
            pose.pushPose();
            // 3D models are raised 0.125 block; flat items sit 0.02 above the surface and are laid
            // flat by the 90° X rotation below.
            pose.translate(location.x, location.y + (model.isGui3d() ? 0.125D : 0.02D), location.z);
            // The item's yaw is the path's direction at this progress plus the item's own stored
            // angle.
            pose.mulPose(Axis.YP.rotationDegrees(CornerPath.yaw(progress, be.getCorner()) + transported.angle()));
            if (!model.isGui3d()) pose.mulPose(Axis.XP.rotationDegrees(90.0F));
            pose.scale(0.5F, 0.5F, 0.5F);
            renderer.render(transported.stack(), ItemDisplayContext.FIXED, false, pose, buffers, light, overlay, model);
            pose.popPose();
        }
    }

    @Override
    public AABB getRenderBoundingBox(CornerBeltBlockEntity be) {
        // Widening the box by 0.6 horizontally covers geometry drawn outside the block, such as
        // the terminal rollers that pivot at neighbouring block centres.
        return new AABB(be.getBlockPos()).inflate(0.6D, 0.1D, 0.6D);
    }
}
