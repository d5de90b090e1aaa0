// Stand-in for Valkyrien Skies' vector conversions between Minecraft and JOML.
package org.valkyrienskies.mod.common.util;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Minecraft vectors as JOML vectors.
 */
public final class VectorConversionsMCKt {

    private VectorConversionsMCKt() {
    }

    public static Vector3d toJOML(Vec3 v) {
        return new Vector3d(v.x(), v.y(), v.z());
    }

    public static Vector3d toJOMLD(Vec3i v) {
        return new Vector3d(v.x, v.y, v.z);
    }
}
