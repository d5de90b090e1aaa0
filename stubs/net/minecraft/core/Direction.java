// Stand-in for Minecraft's Direction (runtime names as in the game).
package net.minecraft.core;

/**
 * The six block faces; north is -z, east is +x.
 */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    /** getClockWise(): the next horizontal direction seen from above. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("No clockwise direction of " + this);
        };
    }

    /** getCounterClockWise() */
    public Direction m_122428_() {
        return m_122427_().m_122427_().m_122427_();
    }

    /** getNormal() */
    public Vec3i m_122436_() {
        return normal;
    }

    /** getNearest(x, y, z): the direction closest to the vector. */
    public static Direction m_122366_(double x, double y, double z) {
        Direction nearest = NORTH;
        double best = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = d.normal.x * x + d.normal.y * y + d.normal.z * z;
            if (dot > best) {
                best = dot;
                nearest = d;
            }
        }
        return nearest;
    }
}
