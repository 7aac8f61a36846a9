// Stand-in for Minecraft's Entity: a type, a position and a box of a given size centred on it.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private final EntityType<?> type;
    private final Vec3 size;
    private Vec3 position;

    public Entity(final EntityType<?> type, final Vec3 size) {
        this.type = type;
        this.size = size;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(final Vec3 position) {
        this.position = position;
    }

    /**
     * Centred vertically here; Minecraft's box starts at the position's y.
     */
    public AABB getBoundingBox() {
        return new AABB(position.add(size.scale(-0.5D)), position.add(size.scale(0.5D)));
    }
}
