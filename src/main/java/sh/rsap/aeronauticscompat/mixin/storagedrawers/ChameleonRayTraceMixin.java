/*
 * Makes the start of Chameleon's static WorldUtils.rayTraceEyes ask
 * SubLevelRayTrace.rayTraceEyesBounded first, and returns that hit when there is one. @Pseudo lets
 * the mixin be skipped if the target class is absent.
 */
package sh.rsap.aeronauticscompat.mixin.storagedrawers;

import com.texelsaurus.minecraft.chameleon.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sh.rsap.aeronauticscompat.compat.SubLevelRayTrace;

/**
 * Intercepts Chameleon's eye raytrace and returns the bounded sub-level hit when one is found.
 * See {@link SubLevelRayTrace}.
 */
@Pseudo
@Mixin(value = WorldUtils.class, remap = false)
public abstract class ChameleonRayTraceMixin {

    /**
     * HEAD with cancellable = true runs the bounded trace before any original code.
     */
    @Inject(method = "rayTraceEyes", at = @At("HEAD"), cancellable = true, remap = false)
    private static void aeronauticscompat$boundedRayTrace(final Level level,
                                                          final Player player,
                                                          final BlockPos blockPos,
                                                          final CallbackInfoReturnable<BlockHitResult> cir) {
        BlockHitResult hit = SubLevelRayTrace.rayTraceEyesBounded(level, player, blockPos);
        // On null the callback stays uncancelled, so the original raytrace runs unchanged;
        // setReturnValue cancels it and returns this hit instead.
        if (hit != null) {
            cir.setReturnValue(hit);
        }
    }
}
