// Stand-in for Minecraft's block state Property (direction, integer and enum properties alike).
package net.minecraft.world.level.block.state.properties;

/**
 * A named value that a block's states carry, with the value a block starts with.
 */
public final class Property<T> {
    public final String name;
    public final T defaultValue;

    public Property(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
