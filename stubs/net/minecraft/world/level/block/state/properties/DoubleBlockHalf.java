// Stand-in for Minecraft's DoubleBlockHalf.
package net.minecraft.world.level.block.state.properties;

/**
 * Which half of a two-block plant a state is.
 */
public enum DoubleBlockHalf {
    UPPER, LOWER
}
