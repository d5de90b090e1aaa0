// Stand-in for Minecraft's Blocks: the few blocks the mod and its scenes use (runtime names as in the game).
package net.minecraft.world.level.block;

/**
 * Vanilla blocks.
 */
public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block("air");
    /** GRASS_BLOCK */
    public static final Block f_50440_ = new Block("grass_block");
    /** DIRT */
    public static final Block f_50493_ = new Block("dirt");
    /** SAND */
    public static final Block f_49992_ = new Block("sand");
    /** WATER */
    public static final Block f_49990_ = new Block("water");
    /** GRASS (short grass) */
    public static final Block f_50034_ = new Block("grass");
    /** TALL_GRASS */
    public static final Block f_50359_ = new DoublePlantBlock("tall_grass");
    /** OAK_LEAVES */
    public static final Block f_50050_ = new Block("oak_leaves");

    private Blocks() {
    }
}
