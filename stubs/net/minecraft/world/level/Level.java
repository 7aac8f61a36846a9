// Stand-in for Minecraft's Level: its solid blocks, its entities and its Sable sub-levels.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {

    /** A Sable sub-level: its plot box, and the offset projecting it into the world. */
    public record SubLevel(AABB plot, Vec3 offset) {

        public boolean holds(final Vec3 point) {
            return plot.intersects(new AABB(point, point));
        }
    }

    public final List<SubLevel> subLevels = new ArrayList<>();
    private final Set<BlockPos> solid = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();

    /**
     * Only marks a cell solid; Minecraft's setBlock takes a block state.
     */
    public void setBlock(final BlockPos pos) {
        solid.add(pos);
    }

    public void addFreshEntity(final Entity entity) {
        entities.add(entity);
    }

    /** The first solid block the segment enters; a sub-level's are seen where projected, named by plot position. */
    public BlockHitResult clip(final ClipContext context) {
        final Vec3 segment = context.to().add(context.from().scale(-1.0D));
        // Samples points 0.01 blocks apart and counts any marked cell as a full cube, where
        // Minecraft walks the block grid and tests each block's outline shape.
        final int steps = Math.max(1, (int) Math.ceil(Math.sqrt(context.from().distanceToSqr(context.to())) / 0.01D));
        for (int i = 0; i <= steps; i++) {
            final Vec3 point = context.from().add(segment.scale((double) i / steps));
            if (solid.contains(BlockPos.containing(point)) && subLevels.stream().noneMatch(sub -> sub.holds(point))) {
                return new BlockHitResult(point, BlockPos.containing(point), false);
            }
            for (final SubLevel sub : subLevels) {
                final Vec3 plotPoint = point.add(sub.offset().scale(-1.0D));
                if (sub.holds(plotPoint) && solid.contains(BlockPos.containing(plotPoint))) {
                    return new BlockHitResult(point, BlockPos.containing(plotPoint), false);
                }
            }
        }
        return new BlockHitResult(context.to(), BlockPos.containing(context.to()), true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(final Class<T> type, final AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(entity -> entity.getBoundingBox().intersects(box)).toList();
    }
}
