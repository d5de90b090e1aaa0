// Stand-in for Minecraft's Vec3i: an integer vector.
package net.minecraft.core;

/**
 * An integer x, y, z triple.
 */
public class Vec3i {
    public final int x;
    public final int y;
    public final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints [x, y, z] in this stub, unlike Minecraft's Vec3i, which prints named fields.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
