// Stand-in for Minecraft's DoublePlantBlock: a plant two blocks tall.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A plant whose states are its lower and upper half.
 */
public class DoublePlantBlock extends Block {
    /** HALF */
    public static final Property<DoubleBlockHalf> f_52858_ = new Property<>("half", DoubleBlockHalf.LOWER);

    public DoublePlantBlock(String name) {
        super(name, f_52858_);
    }
}
