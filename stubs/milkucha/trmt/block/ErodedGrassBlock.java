// Stand-in for TRMT's ErodedGrassBlock.
package milkucha.trmt.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Worn grass: the direction of its wear and its stage, 0 to 4.
 */
public class ErodedGrassBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.NORTH);
    public static final Property<Integer> STAGE = new Property<>("stage", 0);

    public ErodedGrassBlock() {
        super("trmt:eroded_grass_block", FACING, STAGE);
    }
}
