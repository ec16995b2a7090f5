// Stand-in for Minecraft's Direction; not shipped.
package net.minecraft.core;

// Faces come in opposite pairs, negative first, along the y, z and x axes.
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public static Direction getNearest(final float x, final float y, final float z) {
        final float[] along = {-y, y, -z, z, -x, x};
        Direction best = NORTH;
        for (final Direction d : values()) if (along[d.ordinal()] > along[best.ordinal()]) best = d;
        return best;
    }
}
