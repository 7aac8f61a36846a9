// Stand-in for Minecraft's BlockHitResult: where a trace ended, the block hit, and whether it missed.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
}
