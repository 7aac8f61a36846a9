/*
 * During sub-level assembly, moves image frame entities that touch any of the original block
 * positions, using the same assembly transform so each frame stays with its blocks. The injection
 * runs at the end of moveOtherStuff. It collects the original positions into a set, scans entities
 * around the original bounds, and tests each frame's slightly enlarged box against that set.
 */
package sh.rsap.aeronauticscompat.mixin.camera;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for {@link SubLevelAssemblyHelper} that moves camera mod image frames attached to assembled blocks.
 */
@Mixin(value = SubLevelAssemblyHelper.class, remap = false)
@Pseudo
public abstract class CameraFrameAssemblyMixin {

    /**
     * Frames are matched by the entity type's registry key, so the mixin never references the
     * frame mod's classes.
     */
    @Unique
    private static final ResourceLocation AERONAUTICSCOMPAT$IMAGE_FRAME = ResourceLocation.fromNamespaceAndPath("camera", "image_frame");

    @Inject(method = "moveOtherStuff", at = @At("TAIL"), remap = false)
    private static void aeronauticscompat$moveImageFrames(final ServerLevel level, final SubLevelAssemblyHelper.AssemblyTransform transform, final Iterable<BlockPos> originalBlocks, final BoundingBox3ic originalBounds, final CallbackInfo ci) {

        // Immutable copies are stored because the positions the iterable yields may be mutable
        // objects reused between iterations, which would corrupt the set.
        final Set<BlockPos> moved = new HashSet<>();

        for (final BlockPos original : originalBlocks) {
            moved.add(original.immutable());
        }

        // No blocks were assembled, so no frame can be attached to one.
        if (moved.isEmpty()) {
            return;
        }

        for (final Entity entity : level.getEntitiesOfClass(Entity.class, originalBounds.toAABB().inflate(2.0D))) {
            if (!AERONAUTICSCOMPAT$IMAGE_FRAME.equals(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()))) {
                continue;
            }

            // The 0.125 margin lets a frame lying flat against a block face reach into that
            // block's position.
            final AABB attachBounds = entity.getBoundingBox().inflate(0.125D);
            final boolean attached = BlockPos.betweenClosedStream(attachBounds).anyMatch(moved::contains);

            if (attached) {
                // Move the frame along with the blocks it is attached to
                entity.setPos(transform.apply(entity.position()));
            }
        }
    }
}
