// Stand-in for Chameleon's WorldUtils: its own plain eye trace, which knows nothing of sub-levels.
package com.texelsaurus.minecraft.chameleon.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class WorldUtils {

    /** Clips from the eyes to one block past the block's centre. */
    public static BlockHitResult rayTraceEyes(final Level level, final Player player, final BlockPos pos) {
        final Vec3 eyes = player.getEyePosition(1.0F);
        final Vec3 center = Vec3.atCenterOf(pos);
        final Vec3 end = center.add(center.add(eyes.scale(-1.0D)).scale(1.0D / Math.sqrt(eyes.distanceToSqr(center))));
        return level.clip(new ClipContext(eyes, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
    }
}
