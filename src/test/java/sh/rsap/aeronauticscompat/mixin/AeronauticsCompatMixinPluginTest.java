/*
 * Calls shouldApplyMixin directly on a new plugin and checks three cases: the Storage Drawers
 * ray-trace mixin applies, the Cobblemon PC-link mixin does not, and a mixin name the plugin has
 * no entry for applies to its target.
 */
package sh.rsap.aeronauticscompat.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** As the Mixin library calls it, with Sable and three mods' stand-ins present (onLoad: SubLevelTest). */
class AeronauticsCompatMixinPluginTest {

    private final AeronauticsCompatMixinPlugin plugin = new AeronauticsCompatMixinPlugin();

    @Test
    void appliesListedMixinOnlyWhenEveryMarkerResolvesAndUnlistedAlways() {
        assertTrue(plugin.shouldApplyMixin("com.jaquadro.minecraft.storagedrawers.util.WorldUtils",
                "sh.rsap.aeronauticscompat.mixin.storagedrawers.StorageDrawersRayTraceMixin"));
        assertFalse(plugin.shouldApplyMixin("com.cobblemon.mod.common.api.storage.pc.link.ProximityPCLink",
                "sh.rsap.aeronauticscompat.mixin.cobblemon.ProximityPCLinkMixin"));
        assertTrue(plugin.shouldApplyMixin("com.example.Target", "sh.rsap.aeronauticscompat.mixin.example.UnlistedMixin"));
    }
}
