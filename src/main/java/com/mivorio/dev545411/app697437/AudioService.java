/*
 * Holds only a playback-state enum whose sole value is Paused.
 */
package com.mivorio.dev545411.app697437;

public final class AudioService {

    private AudioService() {
    }

    public enum PlaybackState {
        Paused
    }
}
