/*
 * Marks this class as the Forge mod entry point, identified by MOD_ID.
 */
package com.valrerix.travelled_tracks;

import net.minecraftforge.fml.common.Mod;

@Mod(TravelledTracks.MOD_ID)
public final class TravelledTracks {
    public static final String MOD_ID = "travelled_tracks";
}
