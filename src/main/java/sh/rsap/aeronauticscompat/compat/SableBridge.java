package sh.rsap.aeronauticscompat.compat;

import dev.ryanhcode.sable.companion.SableCompanion;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Hands distance queries on to Sable, whose companion sees blocks on sub-levels where they are projected into the world.
 */
public final class SableBridge {

    private SableBridge() {
    }

    /**
     * The result is squared, so compare it with a squared bound: 64 blocks is 4096.
     */
    public static double distanceSquaredWithSubLevels(final Level level, final Vec3 start, final Vec3 end) {
        return SableCompanion.INSTANCE.distanceSquaredWithSubLevels(level, start, end);
    }
}
