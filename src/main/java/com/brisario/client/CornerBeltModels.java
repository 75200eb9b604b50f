/*
 * Lists each partial model of the corner belt together with the pivot, rotation axis and speed
 * multiplier the renderer needs to animate it. Positions are written in pixels and divided by 16
 * into block units by part(). The renderer turns each part about its axis through its pivot by the
 * block's angle times speedRatio. The order of MAIN matters: cased blocks draw only its first
 * seven entries, and indices 14 and 15 use the west and south interface angles.
 */
package com.brisario.client;

import com.brisario.Brisario;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

public final class CornerBeltModels {
    /**
     * Input parts use -CONE_RATIO and output parts use +CONE_RATIO, so they turn at the same speed
     * in opposite senses.
     */
    public static final float CONE_RATIO = 4.240791F;
    private static final float SIN_TILT = 0.1779661F;
    /**
     * 0.1779661² ≈ 0.031672 and 0.031672 + 0.968328 = 1, so (0, SIN_TILT, COS_TILT) and (COS_TILT,
     * -SIN_TILT, 0) are unit axes.
     */
    private static final float COS_TILT = (float) Math.sqrt(0.968328058719635D);
    private static final float GUIDE_RATIO = 20.710838F;

    /**
     * After part() runs, x, y and z are the pivot in block units. Every axis listed in this class
     * has unit length.
     */
    public record RotatingPart(PartialModel model, double x, double y, double z, float axisX, float axisY,
                               float axisZ, float speedRatio) {}

    public static final RotatingPart[] MAIN = {
            part("input_roller", 2.70D, 12.5D, 13.30D, 0.0F, SIN_TILT, COS_TILT, -CONE_RATIO),
            part("input_shaft", 2.70D, 12.5D, 13.30D, 0.0F, SIN_TILT, COS_TILT, -CONE_RATIO),
            part("output_roller", 2.70D, 12.5D, 13.30D, COS_TILT, -SIN_TILT, 0.0F, CONE_RATIO),
            part("output_shaft", 2.70D, 12.5D, 13.30D, COS_TILT, -SIN_TILT, 0.0F, CONE_RATIO),
            part("guide_wheel_10", 4.87587D, 12.85D, 0.96D, 0.0F, 1.0F, 0.0F, GUIDE_RATIO),
            part("guide_wheel_45", 11.42570D, 12.85D, 4.57430D, 0.0F, 1.0F, 0.0F, GUIDE_RATIO),
            part("guide_wheel_80", 15.04000D, 12.85D, 11.12413D, 0.0F, 1.0F, 0.0F, GUIDE_RATIO),
            part("linked_shaft_0", 0.0D, 6.35D, 1.35D, 1.0F, 0.0F, 0.0F, 1.0F),
            part("linked_shaft_1", 2.70D, 6.35D, 1.35D, 1.0F, 0.0F, 0.0F, 1.0F),
            part("linked_shaft_2", 7.649852D, 6.35D, 1.35D, 0.70710677F, 0.0F, 0.70710677F, 1.0F),
            part("linked_shaft_3", 14.65D, 6.35D, 8.350148D, 0.0F, 0.0F, 1.0F, 1.0F),
            part("linked_shaft_4", 14.65D, 6.35D, 13.30D, 0.0F, 0.0F, 1.0F, 1.0F),
            part("cone_takeoff_shaft", 2.70D, 6.35D, 1.35D, 0.0F, 0.97988427F, -0.19956651F, CONE_RATIO),
            part("south_crank_relay", 14.65D, 6.35D, 13.30D, 0.0F, 1.0F, 0.0F, 1.0F),
            part("west_corner_crank", 2.70D, 8.0D, 1.35D, 0.0F, 0.0F, 1.0F, -1.0F),
            part("south_corner_crank", 14.65D, 8.0D, 13.30D, 1.0F, 0.0F, 0.0F, 1.0F)
    };

    /**
     * The pivots lie at the centres of the neighbouring blocks, half a block outside this one, so
     * the terminal rollers are drawn across the block boundary.
     */
    public static final RotatingPart WEST_TERMINAL =
            part("west_embedded_terminal_roller", -8.0D, 8.0D, 8.0D, 0.0F, 0.0F, 1.0F, -1.0F);
    public static final RotatingPart SOUTH_TERMINAL =
            part("south_embedded_terminal_roller", 8.0D, 8.0D, 24.0D, 1.0F, 0.0F, 0.0F, 1.0F);
    public static final RotatingPart WEST_CRANK_BEVEL =
            part("west_crank_bevel", 2.70D, 8.0D, 1.35D, 0.0F, 0.0F, 1.0F, -1.0F);
    public static final RotatingPart SOUTH_CRANK_BEVEL =
            part("south_crank_bevel", 14.65D, 8.0D, 13.30D, 1.0F, 0.0F, 0.0F, 1.0F);

    /**
     * These entries are drawn only when the block has no casing.
     */
    public static final RotatingPart[] DRIVE_DETAILS = {
            part("west_crank_relay", 2.70D, 6.35D, 1.35D, 0.0F, 1.0F, 0.0F, 1.0F),
            part("takeoff_lower_bevel", 2.70D, 6.35D, 1.35D, 1.0F, 0.0F, 0.0F, 1.0F),
            part("takeoff_upper_bevel", 2.70D, 12.5D - 2.340254253894091D * COS_TILT,
                    13.30D - 13.15D * COS_TILT * COS_TILT, 0.0F, SIN_TILT, COS_TILT, -CONE_RATIO)
    };

    /**
     * The renderer scrolls this surface's UVs instead of rotating it.
     */
    public static final PartialModel BELT_SURFACE = model("belt_curve");
    public static final PartialModel WEST_FRAME = model("west_attachment_frame");
    public static final PartialModel SOUTH_FRAME = model("south_attachment_frame");
    public static final PartialModel WEST_CASED_FRAME = model("west_cased_attachment");
    public static final PartialModel SOUTH_CASED_FRAME = model("south_cased_attachment");

    /**
     * The renderer moves the two rods of each side with phases 90° apart.
     */
    public static final PartialModel[] WEST_RODS = {model("west_coupling_rod_0"), model("west_coupling_rod_1")};
    public static final PartialModel[] SOUTH_RODS = {model("south_coupling_rod_0"), model("south_coupling_rod_1")};

    /**
     * The pixel coordinates are divided by 16, so 2.70 becomes 0.16875 blocks. The axis and ratio
     * are kept as given.
     */
    private static RotatingPart part(String name, double x, double y, double z, float ax, float ay, float az,
                                    float ratio) {
        return new RotatingPart(model(name), x / 16.0D, y / 16.0D, z / 16.0D, ax, ay, az, ratio);
    }

    /**
     * Each model is looked up under block/corner_belt/ in the mod's namespace.
     */
    private static PartialModel model(String name) {
        return PartialModel.of(ResourceLocation.fromNamespaceAndPath(Brisario.ID, "block/corner_belt/" + name));
    }

    /**
     * The body is empty on purpose. Calling it forces the class to load, and loading runs the
     * static initializers that create the partial models.
     */
    public static void init() {
    }

    private CornerBeltModels() {}
}
