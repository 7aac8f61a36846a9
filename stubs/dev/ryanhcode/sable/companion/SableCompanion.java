// Stand-in for Sable's companion: distances that see sub-levels where they are projected.
package dev.ryanhcode.sable.companion;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class SableCompanion {

    public static final SableCompanion INSTANCE = new SableCompanion();

    /** The squared distance once each point lying in a sub-level's plot is projected into the world. */
    public double distanceSquaredWithSubLevels(final Level level, final Vec3 first, final Vec3 second) {
        return projectOut(level, first).distanceToSqr(projectOut(level, second));
    }

    private static Vec3 projectOut(final Level level, final Vec3 point) {
        for (final Level.SubLevel sub : level.subLevels) {
            if (sub.holds(point)) {
                return point.add(sub.offset());
            }
        }
        return point;
    }
}
