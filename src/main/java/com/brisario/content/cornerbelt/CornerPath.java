package com.brisario.content.cornerbelt;

import net.minecraft.world.phys.Vec3;

/** Pure geometry for one deterministic path from the input edge to the output edge. */
public final class CornerPath {
    public static final double RADIUS = 0.33125;
    public static final double STRAIGHT = 0.16875;
    /**
     * ARC is a quarter circle of RADIUS: 0.33125 * pi / 2 is about 0.52033.
     */
    public static final double ARC = 0.5203262832508094;
    /**
     * LENGTH is STRAIGHT + ARC + (0.5 - RADIUS): the path is a straight run, a quarter arc of
     * RADIUS, then a straight run to the edge.
     */
    public static final double LENGTH = 0.8578262832508095;
    public static final double INPUT_OVERHANG = 0.2914342972246113;

    private CornerPath() {}

    /**
     * Maps a path progress in {@code [0, 1]} to a block-local coordinate,
     * rotated to match the given corner.
     */
    public static Vec3 position(double progress, Corner corner) {
        double distance = progress * LENGTH;
        double x;
        double z;
        if (distance <= STRAIGHT) {
            x = distance;
            z = 0.5;
        } else if (distance < STRAIGHT + ARC) {
            double angle = (distance - STRAIGHT) / RADIUS;
            x = STRAIGHT + RADIUS * Math.sin(angle);
            z = 0.5 + RADIUS - RADIUS * Math.cos(angle);
        } else {
            x = 0.5;
            z = 0.5 + RADIUS + distance - STRAIGHT - ARC;
        }
        // Each step rotates the unrotated path a quarter turn about the block centre: (x, z)
        // becomes (1 - z, x), so (0, 0.5) maps to (0.5, 0).
        for (int i = 0; i < corner.rotationDegrees() / 90; i++) {
            double oldX = x;
            x = 1 - z;
            z = oldX;
        }
        return new Vec3(x, 0.8125, z);
    }

    /** Renderer yaw that keeps the carried stack aligned with its turning path. */
    public static float yaw(double progress, Corner corner) {
        double arc = (progress * LENGTH - STRAIGHT) / ARC;
        // Clamping keeps yaw fixed at 0 on the entry straight and at -90 after the arc, so only
        // the arc turns the stack.
        arc = Math.clamp(arc, 0.0, 1.0);
        return (float) (-arc * 90 - corner.rotationDegrees());
    }
}
