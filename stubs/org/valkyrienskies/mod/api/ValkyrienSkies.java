// Stand-in for Valkyrien Skies' API entry point.
package org.valkyrienskies.mod.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.Ship;

/**
 * Finds ships and converts vectors.
 */
public final class ValkyrienSkies {

    private ValkyrienSkies() {
    }

    public static Vec3 toMinecraft(Vector3dc v) {
        return new Vec3(v.x(), v.y(), v.z());
    }

    /** The ship that owns the chunk of that block, else null. */
    public static Ship getShipManagingBlock(Level level, BlockPos pos) {
        return Ship.managing(level, pos);
    }
}
