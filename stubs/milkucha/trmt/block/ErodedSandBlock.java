// Stand-in for TRMT's ErodedSandBlock.
package milkucha.trmt.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Worn sand: the direction of its wear and its stage, 0 to 4.
 */
public class ErodedSandBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.NORTH);
    public static final Property<Integer> STAGE = new Property<>("stage", 0);

    public ErodedSandBlock() {
        super("trmt:eroded_sand", FACING, STAGE);
    }
}
