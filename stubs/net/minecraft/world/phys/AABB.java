// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

/**
 * Corners stay as given; Minecraft's AABB sorts them.
 */
public record AABB(Vec3 min, Vec3 max) {

    public AABB inflate(final double amount) {
        return new AABB(min.add(new Vec3(-amount, -amount, -amount)), max.add(new Vec3(amount, amount, amount)));
    }

    public boolean intersects(final AABB other) {
        return min.x() < other.max.x() && max.x() > other.min.x()
                && min.y() < other.max.y() && max.y() > other.min.y()
                && min.z() < other.max.z() && max.z() > other.min.z();
    }
}
