// Stand-in for Minecraft's EntityType (the game is not rebuilt here): registered under its id when made.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {

    public static final EntityType<Player> PLAYER = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "player"));

    public EntityType(final ResourceLocation id) {
        BuiltInRegistries.ENTITY_TYPE.put(this, id);
    }
}
