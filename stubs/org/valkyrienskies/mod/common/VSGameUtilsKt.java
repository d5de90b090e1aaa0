// Stand-in for Valkyrien Skies' game utilities.
package org.valkyrienskies.mod.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;

/**
 * Carries positions between ships and the world.
 */
public final class VSGameUtilsKt {

    private VSGameUtilsKt() {
    }

    /** The point carried from the ship that owns that block into the world; unchanged when no ship owns it. */
    public static Vector3d getWorldCoordinates(Level level, BlockPos pos, Vector3d point) {
        Ship ship = ValkyrienSkies.getShipManagingBlock(level, pos);
        return ship == null ? point : ship.shipToWorld(point);
    }
}
