// Stand-in for Minecraft's BlockPos (runtime names as in the game).
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * The position of a block.
 */
public class BlockPos extends Vec3i {

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** above() */
    public BlockPos m_7494_() {
        return new BlockPos(x, y + 1, z);
    }

    /** offset(Vec3i) */
    public BlockPos m_121955_(Vec3i offset) {
        return new BlockPos(x + offset.x, y + offset.y, z + offset.z);
    }

    /** relative(Direction) */
    public BlockPos m_121945_(Direction direction) {
        return m_121955_(direction.m_122436_());
    }

    /** containing(Position): the block that holds the point. */
    public static BlockPos m_274446_(Vec3 point) {
        return new BlockPos((int) Math.floor(point.x()), (int) Math.floor(point.y()), (int) Math.floor(point.z()));
    }
}
