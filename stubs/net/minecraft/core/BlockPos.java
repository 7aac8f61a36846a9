// Stand-in for Minecraft's BlockPos: an integer block cell.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {

    public static BlockPos containing(final Vec3 point) {
        return new BlockPos((int) Math.floor(point.x()), (int) Math.floor(point.y()), (int) Math.floor(point.z()));
    }

    /** Every cell the box touches, floor of its minimum to floor of its maximum on each axis. */
    public static Stream<BlockPos> betweenClosedStream(final AABB box) {
        final BlockPos min = containing(box.min());
        final BlockPos max = containing(box.max());
        return IntStream.rangeClosed(min.x, max.x).boxed().flatMap(x -> IntStream.rangeClosed(min.y, max.y).boxed()
                .flatMap(y -> IntStream.rangeClosed(min.z, max.z).mapToObj(z -> new BlockPos(x, y, z))));
    }

    public BlockPos immutable() {
        return this;
    }
}
