// Stand-in for The Roads More Travelled (TRMT): its registered eroded blocks.
package milkucha.trmt;

import java.util.function.Supplier;

import milkucha.trmt.block.ErodedDirtBlock;
import milkucha.trmt.block.ErodedGrassBlock;
import milkucha.trmt.block.ErodedSandBlock;

import net.minecraft.world.level.block.Block;

/**
 * The blocks that worn ground turns into, handed out as registry suppliers.
 */
public final class TRMTBlocks {
    public static final Supplier<Block> ERODED_GRASS_BLOCK = registered(new ErodedGrassBlock());
    public static final Supplier<Block> ERODED_DIRT = registered(new ErodedDirtBlock());
    public static final Supplier<Block> ERODED_SAND = registered(new ErodedSandBlock());
    public static final Supplier<Block> ERODED_COARSE_DIRT =
            registered(new Block("trmt:eroded_coarse_dirt", ErodedDirtBlock.FACING));

    private TRMTBlocks() {
    }

    private static Supplier<Block> registered(Block block) {
        return () -> block;
    }
}
