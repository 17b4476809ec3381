/*
 * Offers a static setVolume hook for a PlaybackComponent that takes a volume and leaves the
 * component untouched.
 */
package app.core;

import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlayerVolumeKt {
    // Intentionally does nothing.
    public static void setVolume(PlaybackComponent $this$setVolume, float volume) throws ExoPlaybackException {
    }
}
