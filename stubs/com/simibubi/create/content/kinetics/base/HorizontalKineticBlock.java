// Stand-in for Create's HorizontalKineticBlock: a kinetic block that faces one horizontal way.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block turned to one of the four horizontal directions.
 */
public class HorizontalKineticBlock extends Block {
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("horizontal_facing", Direction.NORTH);

    public HorizontalKineticBlock(String name) {
        super(name, HORIZONTAL_FACING);
    }
}
