package sh.rsap.aeronauticscompat.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SubLevelRayTraceTest {

    private static final Vec3 VIEW = new Vec3(1.0D, 0.0D, 0.0D);

    private final Level level = new Level();
    private final Player player = new Player(VIEW);

    /** Eyes at (0.5, 64.5, 0.5) looking along +x; a plot far out at x 10000 is projected 9990 blocks back toward them. */
    SubLevelRayTraceTest() {
        player.setPos(new Vec3(0.5D, 64.5D, 0.5D));
        level.subLevels.add(new Level.SubLevel(new AABB(new Vec3(10000.0D, 0.0D, 0.0D), new Vec3(10100.0D, 256.0D, 16.0D)), new Vec3(-9990.0D, 0.0D, 0.0D)));
    }

    @Test
    void targetsWithin64BlocksAreLeftToTheRegularTrace() {
        assertNull(SubLevelRayTrace.rayTraceEyesBounded(level, player, new BlockPos(64, 64, 0)));
        assertNotNull(SubLevelRayTrace.rayTraceEyesBounded(level, player, new BlockPos(65, 64, 0)));
    }

    @Test
    void farPlotTargetIsClippedAtItsSubLevelDistanceAndHit() {
        final BlockPos drawer = new BlockPos(10000, 64, 0);
        // Projected 10 blocks out: with the cell still empty, the ray ends one block past it.
        assertEquals(player.getEyePosition(1.0F).add(VIEW.scale(11.0D)), SubLevelRayTrace.rayTraceEyesBounded(level, player, drawer).location());
        level.setBlock(drawer);

        final BlockHitResult hit = SubLevelRayTrace.rayTraceEyesBounded(level, player, drawer);

        assertFalse(hit.miss());
        assertEquals(drawer, hit.blockPos());
    }

    @Test
    void subLevelDistanceOver64IsCappedAtA65BlockRay() {
        final BlockPos drawer = new BlockPos(10080, 64, 0);
        level.setBlock(drawer);

        final BlockHitResult hit = SubLevelRayTrace.rayTraceEyesBounded(level, player, drawer);

        assertTrue(hit.miss());
        assertEquals(player.getEyePosition(1.0F).add(VIEW.scale(65.0D)), hit.location());
    }
}
