// Stand-in for the Camera mod's image frame: a thin frame hanging on a block face that looks along z.
package de.maxhenkel.camera.entities;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class ImageEntity extends Entity {

    public static final EntityType<ImageEntity> TYPE = new EntityType<>(ResourceLocation.fromNamespaceAndPath("camera", "image_frame"));

    public ImageEntity() {
        super(TYPE, new Vec3(1.0D, 1.0D, 0.0625D));
    }
}
