// Stand-in for Minecraft's built-in registries: the entity type registry, which keys each type by its id.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {

    public static final EntityTypes ENTITY_TYPE = new EntityTypes();

    public static final class EntityTypes {

        public ResourceLocation getKey(final EntityType<?> type) {
            return type.id();
        }
    }
}
