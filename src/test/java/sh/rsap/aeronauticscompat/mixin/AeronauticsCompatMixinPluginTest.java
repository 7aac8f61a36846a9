package sh.rsap.aeronauticscompat.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The plugin as the Mixin library calls it, with the stand-ins of Sable, Storage Drawers, Chameleon and the Camera mod present. */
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

    @Test
    void onLoadPrintsWhichModsWereDetected() {
        final PrintStream console = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            plugin.onLoad("sh.rsap.aeronauticscompat.mixin");
        } finally {
            System.setOut(console);
        }
        assertEquals("[AeronauticsCompat] Mod detection: sable=true etched=false waterframes=false citadel=false"
                + " thick_air=false bnb=false simulated=false pneumaticcraft=false cobblemon=false"
                + " storagedrawers=true chameleon=true camera=true", printed.toString().trim());
    }
}
