// Stand-in for Minecraft's BlockEntity (runtime names as in the game).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The data and ticking part of a block, at its position in a level.
 */
public class BlockEntity {
    /** level */
    protected Level f_58857_;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    /** getBlockPos() */
    public BlockPos m_58899_() {
        return pos;
    }

    /** getBlockState() */
    public BlockState m_58900_() {
        return state;
    }
}
