// Stand-in for TRMT's ErodedDirtBlock.
package milkucha.trmt.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Worn dirt: the direction of its wear and its stage, 0 to 3.
 */
public class ErodedDirtBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.NORTH);
    public static final Property<Integer> STAGE = new Property<>("stage", 0);

    public ErodedDirtBlock() {
        super("trmt:eroded_dirt", FACING, STAGE);
    }
}
