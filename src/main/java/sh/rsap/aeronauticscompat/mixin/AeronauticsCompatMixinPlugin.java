/*
 * Decides when the mixin config loads which of this package's mixins are applied, based on whether
 * marker classes from optional mods can be seen on the plugin's class loader. Each marker is
 * checked by looking up its .class resource, so detection never loads or initialises the class.
 * onLoad logs one detection line. After that, Mixin calls shouldApplyMixin once per mixin; it
 * looks up that mixin's required markers and applies the mixin only when every one of them
 * resolves. The other plugin hooks return null or do nothing.
 */
package sh.rsap.aeronauticscompat.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class AeronauticsCompatMixinPlugin implements IMixinConfigPlugin {

    /**
     * Every entry in REQUIREMENTS lists this marker. When it does not resolve, each mapped mixin
     * is skipped and only mixins with no entry still apply.
     */
    private static final String SABLE =  "dev.ryanhcode.sable.sound.SoundInstanceDelegated";

    // Marker classes used to detect optional mods without loading them
    private static final String ETCHED = "gg.moonflower.etched.api.sound.StopListeningSound";
    private static final String WATERFRAMES = "me.srrapero720.waterframes.WaterFrames";
    private static final String CITADEL = "com.github.alexthe666.citadel.server.entity.pathfinding.raycoms.AdvancedPathNavigate";
    private static final String THICK_AIR = "com.leclowndu93150.thick_air.api.AirQualityHelper";
    private static final String BITS_N_BOBS = "com.kipti.bnb.content.cogwheel_chain.block.CogwheelChainBlockEntity";
    private static final String SIMULATED = "dev.simulated_team.simulated.util.SimAssemblyHelper";
    private static final String PNEUMATIC_CRAFT = "me.desht.pneumaticcraft.common.block.entity.utility.SentryTurretBlockEntity";
    private static final String COBBLEMON = "com.cobblemon.mod.common.api.storage.pc.link.ProximityPCLink";
    private static final String STORAGE_DRAWERS = "com.jaquadro.minecraft.storagedrawers.util.WorldUtils";
    private static final String CHAMELEON = "com.texelsaurus.minecraft.chameleon.util.WorldUtils";
    private static final String CAMERA = "de.maxhenkel.camera.entities.ImageEntity";

    /**
     * Mixin to required mod(s) presence. Met = mixin applied; unmet = skipped entirely.
     * Mixins not in map apply unconditionally.
     */
    private static final Map<String, String[]> REQUIREMENTS = Map.ofEntries(
            Map.entry("sh.rsap.aeronauticscompat.mixin.etched.EtchedStopListeningSoundMixin",         new String[]{SABLE, ETCHED}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.waterframes.WaterFramesSableDistanceMixin",    new String[]{SABLE, WATERFRAMES}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.citadel.CitadelAdvancedPathNavigateMixin",     new String[]{SABLE, CITADEL}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.thickair.ThickAirAirQualityHelperMixin",       new String[]{SABLE, THICK_AIR}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.sable.SubLevelAssemblyHelperMixin",            new String[]{SABLE, BITS_N_BOBS}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.simulated.SimAssemblyHelperMixin",             new String[]{SABLE, SIMULATED, BITS_N_BOBS}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.bitsnbobs.CogwheelChainBlockEntityMixin",      new String[]{SABLE, BITS_N_BOBS}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.pneumaticcraft.SentryTurretEntitySelectorMixin",       new String[]{SABLE, PNEUMATIC_CRAFT}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.pneumaticcraft.MovingSoundMinigunMixin",       new String[]{SABLE, PNEUMATIC_CRAFT}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.pneumaticcraft.AbstractPneumaticCraftBlockMixin",  new String[]{SABLE, PNEUMATIC_CRAFT}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.sable.ClientPacketListenerMixin",              new String[]{SABLE}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.cobblemon.ProximityPCLinkMixin",          new String[]{SABLE, COBBLEMON}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.cobblemon.PastureLinkManagerMixin",       new String[]{SABLE, COBBLEMON}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.cobblemon.PokemonEntityRidingMixin",      new String[]{SABLE, COBBLEMON}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.storagedrawers.StorageDrawersRayTraceMixin",   new String[]{SABLE, STORAGE_DRAWERS}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.storagedrawers.ChameleonRayTraceMixin",        new String[]{SABLE, CHAMELEON}),
            Map.entry("sh.rsap.aeronauticscompat.mixin.camera.CameraFrameAssemblyMixin",              new String[]{SABLE, CAMERA})
    );

    // Prints which optional mods were detected to the console
    @Override
    public void onLoad(final String mixinPackage) {
        // Every check uses the plugin's own loader, so a class that only another loader can see
        // counts as absent. These results are only printed; shouldApplyMixin checks again and does
        // not reuse them.
        final ClassLoader loader = AeronauticsCompatMixinPlugin.class.getClassLoader();
        System.out.println(
                "[AeronauticsCompat] Mod detection:"
                        + " sable=" + resolves(SABLE, loader)
                        + " etched=" + resolves(ETCHED, loader)
                        + " waterframes=" + resolves(WATERFRAMES, loader)
                        + " citadel=" + resolves(CITADEL, loader)
                        + " thick_air=" + resolves(THICK_AIR, loader)
                        + " bnb=" + resolves(BITS_N_BOBS, loader)
                        + " simulated=" + resolves(SIMULATED, loader)
                        + " pneumaticcraft=" + resolves(PNEUMATIC_CRAFT, loader)
                        + " cobblemon=" + resolves(COBBLEMON, loader)
                        + " storagedrawers=" + resolves(STORAGE_DRAWERS, loader)
                        + " chameleon=" + resolves(CHAMELEON, loader)
                        + " camera=" + resolves(CAMERA, loader)
        );
    }

    /**
     * The mixin class name passed in must match a REQUIREMENTS key exactly, fully qualified. A key
     * with any difference never matches, so that mixin applies unconditionally.
     */
    @Override
    public boolean shouldApplyMixin(final String targetClassName, final String mixinClassName) {
        final String[] required = REQUIREMENTS.get(mixinClassName);

        // No entry means the mixin has no requirements, so it applies whichever mods are present.
        if (required == null) {
            return true;
        }

        final ClassLoader loader = AeronauticsCompatMixinPlugin.class.getClassLoader();

        // All requirements must hold, and they are checked in array order with an early exit. For
        // SimAssemblyHelperMixin the three markers are checked in turn; if the second is missing,
        // the method returns false without checking the third.
        for (final String className : required) {
            if (!resolves(className, loader)) {
                return false;
            }
        }

        return true;
    }

    /** True when a binary class name resolves on the given loader. No class initialisation. */
    private static boolean resolves(final String fqn, final ClassLoader loader) {
            // Turns the binary name into a resource path, so a.b.C becomes a/b/C.class.
            // getResource only finds the class file and never defines the class, so the check has
            // no side effects on the optional mod.
            final String resource = fqn.replace('.', '/') + ".class";
            return loader.getResource(resource) != null;
        }

    @Override
    public String getRefMapperConfig() {
        // Returning null means this plugin supplies no refmap of its own.
        return null;
    }

    /**
     * Nothing to record here, because the apply decision depends only on mixin names and marker
     * classes.
     */
    @Override
    public void acceptTargets(final Set<String> myTargets, final Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in the config.
        return null;
    }

    /**
     * No extra bytecode changes before a mixin is applied.
     */
    @Override
    public void preApply(final String targetClassName, final ClassNode targetClass, final String mixinClassName, final IMixinInfo mixinInfo) {
    }

    /**
     * No extra bytecode changes after a mixin is applied.
     */
    @Override
    public void postApply(final String targetClassName, final ClassNode targetClass, final String mixinClassName, final IMixinInfo mixinInfo) {
    }
}
