// Stand-in for Sable's integer bounding box: block cells min to max, inclusive.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record BoundingBox3ic(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {

    public AABB toAABB() {
        return new AABB(new Vec3(minX, minY, minZ), new Vec3(maxX + 1, maxY + 1, maxZ + 1));
    }
}
