// Stand-in for the addon's omni speed controller; not shipped.
package dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import net.minecraft.core.*;

public class OmniSpeedControllerBE extends KineticBlockEntity {
    public record Scroll(int getValue) { }

    public Scroll targetSpeed;

    // OmniControllerMixin replaces this body.
    public float getRotationSpeedModifier(final Direction face) { return 1; }

    public Direction getSourceFacing() {
        final BlockPos d = source.subtract(pos);
        return Direction.getNearest(d.getX(), d.getY(), d.getZ());
    }
}
