// Stand-in for Minecraft's Block: a named block with the properties its states carry.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A kind of block.
 */
public class Block {
    private final String name;
    private final BlockState defaultState;

    public Block(String name, Property<?>... properties) {
        this.name = name;
        Map<Property<?>, Object> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.defaultValue);
        }
        this.defaultState = new BlockState(this, values);
    }

    /** defaultBlockState() */
    public BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
