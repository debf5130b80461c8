package com.mivorio.dev545411.app697437;

/** Stand-in for the ad service's settings: where an ad would be placed. */
public final class AdSettings {

    private AdSettings() {
    }

    public enum Placement {
        CONTENT
    }
}
