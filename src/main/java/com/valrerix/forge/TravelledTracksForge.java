/*
 * Forge creates this class when loading the mod, and its constructor runs TravelledTracks.init.
 */
package com.valrerix.forge;

import com.valrerix.TravelledTracks;

import net.minecraftforge.fml.common.Mod;

/**
 * Forge entry point.
 */
@Mod(TravelledTracks.MOD_ID)
public final class TravelledTracksForge {

    public TravelledTracksForge() {
        TravelledTracks.init();
    }
}
