// Stand-in for Create's IRotate; not shipped.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Declares only hasShaftTowards, while Create's IRotate also requires getRotationAxis.
 */
public interface IRotate {
    boolean hasShaftTowards(Level level, BlockPos pos, BlockState state, Direction face);
}
