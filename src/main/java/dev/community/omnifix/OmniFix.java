package dev.community.omnifix;

import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.lopyluna.dndesires.content.blocks.kinetics.omni_speed_controller.OmniSpeedControllerBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.common.Mod;

import org.slf4j.LoggerFactory;

/** Corrects the speed ratios and conveyed speeds of the omni speed controller. */
@Mod("steamsteel_omni_fix")
public final class OmniFix {

    public OmniFix() {
        LoggerFactory.getLogger("OmniSpeedControllerFix").info("Omni Speed Controller Fix 1.0.0 active");
    }

    /** Ratio of the commanded speed to the theoretical speed for every face other than the source face. */
    public static float modifier(final OmniSpeedControllerBE be, final Direction face) {
        // The source face passes speed through unchanged, and with no source every face keeps
        // ratio 1.
        if (!be.hasSource() || face == be.getSourceFacing()) return 1f;
        final float theoretical = be.getTheoreticalSpeed();

        // A zero or non-finite theoretical speed would make the division infinite or NaN, so
        // non-source faces output 0.
        if (theoretical == 0 || !Float.isFinite(theoretical)) return 0f;
        if (be.targetSpeed == null) return 0f;

        // For example, commanded 64 over theoretical 32 gives 2, so a non-source face turns at 64.
        final float force = be.targetSpeed.getValue() / theoretical;
        // A very small theoretical speed can still overflow the ratio to infinity.
        return Float.isFinite(force) ? force : 0f;
    }

    /** Adjusts a conveyed speed when either side of the hop is an omni speed controller. */
    public static float conveyed(final KineticBlockEntity from, final KineticBlockEntity to,
                                 final float speed) {
        // no controller on either side of the hop, leave the speed untouched
        if (speed == 0 || !(from instanceof OmniSpeedControllerBE) && !(to instanceof OmniSpeedControllerBE)) {
            return speed;
        }

        // The face points from the giver toward the receiver. Null means the blocks are not
        // joined by a shaft, so the speed stays as is.
        final Direction face = shaftDirection(from, to);
        if (face == null) return speed;

        // a controller reached through a non-source face reports its theoretical speed
        if (to instanceof OmniSpeedControllerBE s && s.hasSource()
                && face.getOpposite() != s.getSourceFacing()) {
            // The giver touches this controller on face.getOpposite(), which is not its source
            // side. Non-finite values become 0.
            final float outTheo = s.getTheoreticalSpeed();
            return Float.isFinite(outTheo) ? outTheo : 0;
        }
        // snap speeds leaving a non-source face to the commanded speed when they are within rounding error
        if (from instanceof OmniSpeedControllerBE c && c.hasSource()
                && face != c.getSourceFacing() && c.targetSpeed != null
                && c.getTheoreticalSpeed() != 0 && Float.isFinite(speed)) {
            final float commanded = c.targetSpeed.getValue();
            // The tolerance scales with magnitude: at commanded 256, 4 ulp is about 1.2e-4, and
            // near 0 the 1e-6 floor applies.
            final float tol = Math.max(1e-6f, 4 * Math.ulp(commanded));
            if (Math.abs(speed - commanded) <= tol) return commanded;
        }
        return speed;
    }

    /**
     * Returns the direction from a to b when both are in the same level, face-adjacent and joined
     * by shafts on both sides, else null.
     */
    private static Direction shaftDirection(final KineticBlockEntity a, final KineticBlockEntity b) {
        final Level level = a.getLevel();
        if (level == null || level != b.getLevel()) return null;
        final BlockPos delta = b.getBlockPos().subtract(a.getBlockPos());

        // Distance 1 means exactly one axis differs by one, so diagonal neighbours are rejected.
        if (delta.distManhattan(BlockPos.ZERO) != 1) return null;
        // With a unit delta, getNearest returns exactly that direction.
        final Direction face = Direction.getNearest(delta.getX(), delta.getY(), delta.getZ());
        final BlockState sa = a.getBlockState();
        final BlockState sb = b.getBlockState();
        if (!(sa.getBlock() instanceof IRotate ra) || !(sb.getBlock() instanceof IRotate rb)) return null;

        return ra.hasShaftTowards(level, a.getBlockPos(), sa, face)
                && rb.hasShaftTowards(level, b.getBlockPos(), sb, face.getOpposite()) ? face : null;
    }
}
