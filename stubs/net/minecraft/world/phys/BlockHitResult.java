// Stand-in for Minecraft's BlockHitResult (the game is not rebuilt here): where a trace ended, the block hit, and whether it missed.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
}
