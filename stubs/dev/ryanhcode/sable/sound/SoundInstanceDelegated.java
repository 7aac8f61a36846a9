// Stand-in for a Sable class: only its presence is looked for.
package dev.ryanhcode.sable.sound;

public interface SoundInstanceDelegated {
}
