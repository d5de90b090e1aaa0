// Stand-in for TRMT's BlockThresholds: what kind a block wears as, and how many steps that kind takes.
package milkucha.trmt.erosion;

import milkucha.trmt.TRMTBlocks;
import milkucha.trmt.TRMTConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The erosion kind of a block.
 */
public final class BlockThresholds {

    private BlockThresholds() {
    }

    public static boolean isVegetation(Block block) {
        return block == Blocks.f_50034_ || block == Blocks.f_50359_;
    }

    public static boolean isLeaves(Block block) {
        return block == Blocks.f_50050_;
    }

    /** A quarter turn, 0 to 3, fixed for each position, so that worn patches do not all face one way. */
    public static int posRotation(BlockPos pos) {
        return Math.floorMod(pos.x * 31 + pos.z * 17 + pos.y, 4);
    }

    /** The steps the block's kind takes before it changes. */
    public static float thresholdOf(Block block) {
        TRMTConfig.ErosionThresholds thresholds = TRMTConfig.get().erosionThresholds;
        if (isVegetation(block)) {
            return thresholds.vegetation.threshold;
        }
        if (isLeaves(block)) {
            return thresholds.leaves.threshold;
        }
        if (block == Blocks.f_50440_ || block == TRMTBlocks.ERODED_GRASS_BLOCK.get()) {
            return thresholds.grass.threshold;
        }
        if (block == Blocks.f_49992_ || block == TRMTBlocks.ERODED_SAND.get()) {
            return thresholds.sand.threshold;
        }
        return thresholds.dirt.threshold;
    }
}
