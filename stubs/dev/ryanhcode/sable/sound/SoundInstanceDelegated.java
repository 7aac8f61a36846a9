// Stand-in for a Sable class (the physics mod is not rebuilt here): only its presence is looked for.
package dev.ryanhcode.sable.sound;

public interface SoundInstanceDelegated {
}
