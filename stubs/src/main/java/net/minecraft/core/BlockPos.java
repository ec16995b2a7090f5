// Stand-in for Minecraft's BlockPos; not shipped.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos subtract(final BlockPos o) { return new BlockPos(getX - o.getX, getY - o.getY, getZ - o.getZ); }

    public int distManhattan(final BlockPos o) {
        return Math.abs(getX - o.getX) + Math.abs(getY - o.getY) + Math.abs(getZ - o.getZ);
    }
}
