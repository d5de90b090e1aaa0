package com.valrerix;

/**
 * Shared entry point invoked from the loader-specific initialiser.
 */
public final class TravelledTracks {

    public static final String MOD_ID = "travelled_tracks";

    public static void init() {
    }
}
