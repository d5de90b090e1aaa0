// Stand-in for Minecraft's BlockEntityType.
package net.minecraft.world.level.block.entity;

/**
 * The type of a block entity.
 */
public class BlockEntityType<T> {
}
