// Stand-in for Minecraft's ChunkPos.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * The 16 by 16 column of blocks that holds a position.
 */
public record ChunkPos(int x, int z) {

    public ChunkPos(BlockPos pos) {
        this(pos.x >> 4, pos.z >> 4);
    }
}
