package sh.rsap.aeronauticscompat.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Raytrace from the player's eyes that accounts for sub-levels. Near targets are left to the regular trace;
 * far targets are clipped along the view vector, bounded by the sub-level aware distance and capped at MAX_RAY_LENGTH.
 */
public final class SubLevelRayTrace {

    /**
     * Squared so it compares directly with distanceToSqr; 64 blocks squared is 4096, and a target
     * exactly 64 away still counts as near.
     */
    private static final double NEAR_DISTANCE_SQ = 64.0D * 64.0D;
    private static final double MAX_RAY_LENGTH = 64.0D;

    private SubLevelRayTrace() {
    }

    public static BlockHitResult rayTraceEyesBounded(final Level level, final Player player, final BlockPos pos) {
        final Vec3 start = player.getEyePosition(1.0F);
        final Vec3 center = Vec3.atCenterOf(pos);

        if (start.distanceToSqr(center) <= NEAR_DISTANCE_SQ) {
            return null; // Within direct reach; the regular trace handles it
        }

        final double distanceSq = SableBridge.distanceSquaredWithSubLevels(level, start, center);
        // A NaN distance from the bridge falls back to the full cap. Example: a sub-level distance
        // squared of 100 gives a length of 10, while 10000 gives 100, which is clamped to 64.
        final double length = Double.isNaN(distanceSq) ? MAX_RAY_LENGTH : Math.min(Math.sqrt(distanceSq), MAX_RAY_LENGTH);
        // The extra block past the computed length lets the ray reach the far face of the target
        // block instead of stopping just short of it.
        final Vec3 end = start.add(player.getViewVector(1.0F).scale(length + 1.0D));
        return level.clip(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
