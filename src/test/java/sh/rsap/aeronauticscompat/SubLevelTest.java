/*
 * Runs the mod's woven code against a small world in which a sub-level plot near (10000, 64,
 * 10000) is projected to just ahead of the player. A @BeforeAll step starts Mixin once through
 * ModLoader and keeps its weaving class loader. Tests reach woven classes through that loader by
 * reflection, while SubLevelRayTrace is called directly. Each test builds only the blocks or
 * entities it needs before tracing or assembling.
 */
package sh.rsap.aeronauticscompat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaquadro.minecraft.storagedrawers.util.WorldUtils;

import de.maxhenkel.camera.entities.ImageEntity;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sh.rsap.aeronauticscompat.compat.SubLevelRayTrace;

/** Eyes at (0.5, 64.5, 0.5) look along +x at a plot far out, projected right in front of them. */
class SubLevelTest {

    /**
     * Unit step along +x; the Player's eyes sit at its position, so every trace end below is
     * position plus a multiple of this.
     */
    private static final Vec3 VIEW = new Vec3(1.0D, 0.0D, 0.0D);
    /**
     * Plot cell whose centre (10000.5, 64.5, 10000.5) plus the sub-level offset lands at (10.5,
     * 64.5, 0.5), 10 blocks ahead of the eyes.
     */
    private static final BlockPos DRAWER = new BlockPos(10000, 64, 10000);
    private static ClassLoader woven;

    /**
     * JUnit makes a new instance for each test, so each test starts with no blocks or entities.
     */
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(VIEW);

    SubLevelTest() {
        player.setPos(new Vec3(0.5D, 64.5D, 0.5D));
        level.subLevels.add(new Level.SubLevel(new AABB(new Vec3(10000, 0, 10000), new Vec3(10100, 256, 10016)), new Vec3(-9990, 0, -10000)));
    }

    /** Loads the mod as the host does; Mixin asks the plugin when it weaves its first class. */
    @BeforeAll
    static void loadModPrintingDetectedMods() throws Exception {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captured so the mod's detection line can be checked; the finally restores the console
        // even if loading throws.
        System.setOut(new PrintStream(printed, true));
        try {
            woven = ModLoader.load();
            woven.loadClass(SubLevelAssemblyHelper.class.getName());
        } finally {
            System.setOut(console);
        }
        // contains needs the whole flag list in exactly this order and spacing.
        assertTrue(printed.toString().contains("[AeronauticsCompat] Mod detection: sable=true etched=false waterframes=false citadel=false"
                + " thick_air=false bnb=false simulated=false pneumaticcraft=false cobblemon=false storagedrawers=true chameleon=true camera=true"));
    }

    @Test
    void rayTraceLeavesTargetsWithin64BlocksAndBoundsFarOnesBySubLevelDistanceAtMost64() {
        // Target centre (64.5, 64.5, 0.5) is exactly 64 from the eyes and lies in no plot, and the
        // result must be null.
        assertNull(SubLevelRayTrace.rayTraceEyesBounded(level, player, new BlockPos(64, 64, 0)));
        // Empty plot cells projected 10 and 80 blocks along the view; the ray ends one block past the bound
        assertEquals(player.position().add(VIEW.scale(11.0D)), SubLevelRayTrace.rayTraceEyesBounded(level, player, DRAWER).location());
        // Cell (10070, 64, 10000) projects to x 80.5; capped at 64, the ray stops at x 0.5 + 65.
        assertEquals(player.position().add(VIEW.scale(65.0D)), SubLevelRayTrace.rayTraceEyesBounded(level, player, new BlockPos(10070, 64, 10000)).location());
    }

    /**
     * Reflection through the woven loader is needed because this class's compiled references bind
     * to the app loader's unwoven copies.
     */
    private BlockHitResult rayTraceEyes(final String modPackage, final BlockPos pos) throws Exception {
        return (BlockHitResult) Class.forName(modPackage + ".util.WorldUtils", true, woven)
                .getMethod("rayTraceEyes", Level.class, Player.class, BlockPos.class).invoke(null, level, player, pos);
    }

    @Test
    void storageDrawersTraceHitsTheFarDrawerAndLeavesNearTargetsToItsOwnTrace() throws Exception {
        level.setBlock(DRAWER);
        assertEquals(DRAWER, rayTraceEyes("com.jaquadro.minecraft.storagedrawers", DRAWER).blockPos()); // its own trace misses

        // 64 blocks off to the side, so only a trace aimed at it, not one along the view, hits it
        final BlockPos near = new BlockPos(0, 64, 64);
        level.setBlock(near);
        // BlockHitResult is a record, so this compares the location, block and miss flag of both
        // traces.
        assertEquals(WorldUtils.rayTraceEyes(level, player, near), rayTraceEyes("com.jaquadro.minecraft.storagedrawers", near));
    }

    @Test
    void chameleonTraceHitsTheFarDrawer() throws Exception {
        level.setBlock(DRAWER);
        assertEquals(DRAWER, rayTraceEyes("com.texelsaurus.minecraft.chameleon", DRAWER).blockPos());
    }

    @Test
    void assemblyMovesOnlyImageFramesOnMovedBlocks() throws Exception {
        // attached's 0.0625-thick box spans z 4.9375 to 5.0, against the block's z = 5 face; apart
        // sits at x 2.5, two blocks off.
        final ImageEntity attached = new ImageEntity();
        attached.setPos(new Vec3(0.5D, 70.5D, 4.96875D));
        final ImageEntity apart = new ImageEntity();
        apart.setPos(new Vec3(2.5D, 70.5D, 4.96875D));
        // The player's box, y 70.6 to 72.4 and x 0.2 to 0.8, overlaps the moved block, yet it must
        // stay put.
        player.setPos(new Vec3(0.5D, 71.5D, 5.5D));
        List.of(attached, apart, player).forEach(level::addFreshEntity);

        final SubLevelAssemblyHelper.AssemblyTransform up = position -> position.add(new Vec3(0.0D, 10.0D, 0.0D));
        // moveOtherStuff's own body is empty, so any movement asserted below comes from the woven
        // code.
        Class.forName(SubLevelAssemblyHelper.class.getName(), true, woven).getMethod("moveOtherStuff", ServerLevel.class,
                SubLevelAssemblyHelper.AssemblyTransform.class, Iterable.class, BoundingBox3ic.class)
                .invoke(null, level, up, List.of(new BlockPos(0, 70, 5)), new BoundingBox3ic(0, 70, 5, 0, 70, 5));

        assertEquals(new Vec3(0.5D, 80.5D, 4.96875D), attached.position());
        assertEquals(new Vec3(2.5D, 70.5D, 4.96875D), apart.position());
        assertEquals(new Vec3(0.5D, 71.5D, 5.5D), player.position());
    }
}
