// Stand-in for Sable's assembly helper.
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class SubLevelAssemblyHelper {

    public interface AssemblyTransform {
        Vec3 apply(Vec3 position);
    }

    public static void moveOtherStuff(final ServerLevel level, final AssemblyTransform transform, final Iterable<BlockPos> originalBlocks, final BoundingBox3ic originalBounds) {
        // Sable's own relocation is not reproduced.
    }
}
