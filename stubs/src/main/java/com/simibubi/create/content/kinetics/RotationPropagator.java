// Stand-in for Create's RotationPropagator; not shipped.
package com.simibubi.create.content.kinetics;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.*;

public class RotationPropagator {
    // from turns to, scaled by from's modifier on the face toward to.
    public static float getConveyedSpeed(final KineticBlockEntity from, final KineticBlockEntity to) {
        final BlockPos d = to.pos.subtract(from.pos);
        return from.speed * from.getRotationSpeedModifier(Direction.getNearest(d.getX(), d.getY(), d.getZ()));
    }
}
