// Stand-in for the game, turning an omni speed controller; not shipped.
package net.minecraft.client.main;

import com.simibubi.create.content.kinetics.RotationPropagator;
import com.simibubi.create.content.kinetics.base.*;
import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike the game's client entry point, which starts the game, this main only lines up four
 * kinetic blocks, drives them from the input outward and prints their speeds.
 */
public class Main {
    private static final Level LEVEL = new Level();

    // Arguments: <input speed> <commanded speed>.
    public static void main(final String[] args) {
        final var input = place(new KineticBlockEntity(), -1, 0);
        final var controller = place(new OmniSpeedControllerBE(), 0, 0);
        final var east = place(new KineticBlockEntity(), 1, 0);
        final var up = place(new KineticBlockEntity(), 0, 1);
        controller.targetSpeed = new OmniSpeedControllerBE.Scroll(Integer.parseInt(args[1]));
        input.speed = Float.parseFloat(args[0]);
        turn(input, controller);
        turn(controller, east);
        turn(controller, up);
        System.out.printf("input %s%ncontroller %s%neast %s%nup %s%nfeedback %s%n", input.speed, controller.speed,
                east.speed, up.speed, RotationPropagator.getConveyedSpeed(east, controller));
    }

    private static <T extends KineticBlockEntity> T place(final T be, final int x, final int y) {
        be.level = LEVEL;
        be.pos = new BlockPos(x, y, 0);
        // Shafts on every face, as on a shaft and the controller.
        be.state = new BlockState((Block & IRotate) (level, pos, state, face) -> true);
        return be;
    }

    private static void turn(final KineticBlockEntity from, final KineticBlockEntity to) {
        to.source = from.pos;
        to.speed = RotationPropagator.getConveyedSpeed(from, to);
    }
}
