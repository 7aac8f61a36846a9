// Example start, standing in for the game: loads the mod, builds a world and prints what the woven classes do in it.
package net.neoforged.fml.loading;

import de.maxhenkel.camera.entities.ImageEntity;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Example {

    public static void main(final String[] args) throws Exception {
        final ClassLoader woven = ModLoader.load();
        // A drawer in a plot far out, projected 10 blocks in front of the player
        final ServerLevel level = new ServerLevel();
        level.subLevels.add(new Level.SubLevel(new AABB(new Vec3(10000, 0, 10000), new Vec3(10016, 256, 10016)), new Vec3(-9990, 0, -10000)));
        final BlockPos drawer = new BlockPos(10000, 64, 10000);
        level.setBlock(drawer);
        final Player player = new Player(new Vec3(1, 0, 0));
        player.setPos(new Vec3(0.5, 64.5, 0.5));
        for (final String mod : List.of("com.jaquadro.minecraft.storagedrawers", "com.texelsaurus.minecraft.chameleon")) {
            System.out.println(mod + ": " + Class.forName(mod + ".util.WorldUtils", true, woven)
                    .getMethod("rayTraceEyes", Level.class, Player.class, BlockPos.class).invoke(null, level, player, drawer));
        }
        // A block assembled 10 up, a frame on it and one two blocks away
        final ImageEntity[] frames = {new ImageEntity(), new ImageEntity()};
        frames[0].setPos(new Vec3(0.5, 70.5, 4.96875));
        frames[1].setPos(new Vec3(2.5, 70.5, 4.96875));
        List.of(frames).forEach(level::addFreshEntity);
        final SubLevelAssemblyHelper.AssemblyTransform up = position -> position.add(new Vec3(0, 10, 0));
        Class.forName(SubLevelAssemblyHelper.class.getName(), true, woven).getMethod("moveOtherStuff", ServerLevel.class,
                SubLevelAssemblyHelper.AssemblyTransform.class, Iterable.class, BoundingBox3ic.class)
                .invoke(null, level, up, List.of(new BlockPos(0, 70, 5)), new BoundingBox3ic(0, 70, 5, 0, 70, 5));
        System.out.println("Frames now at " + frames[0].position() + " and " + frames[1].position());
    }
}
