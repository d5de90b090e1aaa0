// Stand-in for Minecraft's Level: blocks kept in a map, nothing more (runtime names as in the game).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A level: the blocks set in it, its game time, and which side it runs on.
 */
public class Level {
    /** isClientSide */
    public final boolean f_46443_;
    public long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** getBlockState(pos): air where nothing is set. */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlock(pos, state, flags) */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    /** removeBlock(pos, isMoving) */
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** destroyBlock(pos, drop): no items are dropped here. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7471_(pos, false);
    }

    /** getGameTime() */
    public long m_46467_() {
        return gameTime;
    }
}
