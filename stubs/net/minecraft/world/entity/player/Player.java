// Stand-in for Minecraft's Player: its eyes are at its position, looking along a fixed view.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {

    private final Vec3 view;

    public Player(final Vec3 view) {
        super(EntityType.PLAYER, new Vec3(0.6D, 1.8D, 0.6D));
        this.view = view;
    }

    /**
     * Eyes at the position here; Minecraft adds eye height.
     */
    public Vec3 getEyePosition(final float partialTick) {
        return position();
    }

    public Vec3 getViewVector(final float partialTick) {
        return view;
    }
}
