// Stand-in for Create's KineticBlockEntity; not shipped.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity {
    public Level level;
    public BlockPos pos, source;
    public BlockState state;
    public float speed;

    public Level getLevel() { return level; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    public boolean hasSource() { return source != null; }
    public float getTheoreticalSpeed() { return speed; }
    public float getRotationSpeedModifier(final Direction face) { return 1; }
}
