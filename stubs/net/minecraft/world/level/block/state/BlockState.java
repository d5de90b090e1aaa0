// Stand-in for Minecraft's BlockState (runtime names as in the game).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block with a value for each of its properties; setting a value gives a new state.
 */
public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock() */
    public Block m_60734_() {
        return block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** isAir() */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** getValue(property) */
    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        // A property the block lacks gives null in this stub, unlike Minecraft, which throws
        // IllegalArgumentException.
        return (T) values.get(property);
    }

    /** setValue(property, value) */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException(block + " has no property " + property);
        }
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** trySetValue(property, value): unchanged when the block lacks the property */
    public <T> BlockState m_263224_(Property<T> property, T value) {
        return values.containsKey(property) ? m_61124_(property, value) : this;
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + values.toString();
    }
}
