/*
 * Lists the four corner orientations in clockwise order, each pairing two adjacent sides with a
 * model rotation in 90-degree steps.
 */
package com.brisario.content.cornerbelt;

import java.util.Locale;

import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;

/** Orientation of a corner belt, given by the two adjacent horizontal sides it connects. */
public enum Corner implements StringRepresentable {
    SOUTH_WEST(Direction.WEST, Direction.SOUTH, 0),
    NORTH_WEST(Direction.NORTH, Direction.WEST, 90),
    NORTH_EAST(Direction.EAST, Direction.NORTH, 180),
    SOUTH_EAST(Direction.SOUTH, Direction.EAST, 270);

    private final Direction first, second; private final int rotation;
    Corner(Direction f, Direction s, int r){first=f;second=s;rotation=r;}
    public Direction firstSide(){return first;}
    public Direction secondSide(){return second;}
    public int rotationDegrees(){return rotation;}
    /**
     * Depends on declaration order: each following constant's second side is the previous
     * constant's first side.
     */
    public Corner clockwise(){return values()[(ordinal()+1)%4];}
    /**
     * The lower-cased name is the value stored for the corner block state property.
     */
    @Override public String getSerializedName(){return name().toLowerCase(Locale.ROOT);}
}
