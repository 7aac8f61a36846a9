// Stand-in for Minecraft's built-in registries (the game is not rebuilt here): the entity type registry only.
package net.minecraft.core.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {

    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    public static final class Registry<T> extends HashMap<T, ResourceLocation> {

        public ResourceLocation getKey(final T value) {
            return get(value);
        }
    }
}
