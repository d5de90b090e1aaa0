// Stand-in for Minecraft's Vec3: a point.
package net.minecraft.world.phys;

import net.minecraft.core.Vec3i;

/**
 * A point in a level.
 */
public record Vec3(double x, double y, double z) {

    /** atCenterOf(Vec3i) */
    public static Vec3 m_82539_(Vec3i v) {
        return new Vec3(v.x + 0.5, v.y + 0.5, v.z + 0.5);
    }
}
