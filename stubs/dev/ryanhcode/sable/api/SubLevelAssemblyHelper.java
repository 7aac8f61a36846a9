// Stand-in for Sable's assembly helper (the physics mod is not rebuilt here).
package dev.ryanhcode.sable.api;

import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class SubLevelAssemblyHelper {

    /** Where assembly takes a position. */
    public interface AssemblyTransform {
        Vec3 apply(Vec3 position);
    }

    public static void moveOtherStuff(final ServerLevel level, final AssemblyTransform transform, final Iterable<BlockPos> originalBlocks, final BoundingBox3ic originalBounds) {
        // Sable's own relocation of the assembled blocks' other content is not reproduced here.
    }
}
