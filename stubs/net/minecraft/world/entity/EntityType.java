// Stand-in for Minecraft's EntityType: a type and its registry id.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public record EntityType<T extends Entity>(ResourceLocation id) {

    public static final EntityType<Player> PLAYER = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "player"));
}
