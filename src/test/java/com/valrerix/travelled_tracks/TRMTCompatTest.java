/*
 * Drives TRMTCompat.weatherGround directly on a server-side level and checks what each kind of
 * ground becomes after a counted number of steps, and what wear it records. Step counts come from
 * the live TRMTConfig thresholds, not fixed numbers. The erosion map and the config are singletons
 * shared by every test, so the map is cleared before each test and a test that changes the config
 * puts it back.
 */
package com.valrerix.travelled_tracks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import milkucha.trmt.TRMTBlocks;
import milkucha.trmt.TRMTConfig;
import milkucha.trmt.block.ErodedDirtBlock;
import milkucha.trmt.block.ErodedGrassBlock;
import milkucha.trmt.block.ErodedSandBlock;
import milkucha.trmt.erosion.ErosionEntry;
import milkucha.trmt.erosion.ErosionMapManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TRMTCompatTest {
    private static final BlockPos GROUND = new BlockPos(0, 64, 0);
    private static final BlockPos OTHER_GROUND = new BlockPos(8, 64, 8);

    private final Level level = new Level(false);
    private final TRMTConfig config = TRMTConfig.get();

    /**
     * Without this, wear left in the process-wide map by one test would count toward the next.
     */
    @BeforeEach
    void forgetWear() {
        ErosionMapManager.getInstance().clear();
    }

    private void set(BlockPos pos, Block block) {
        level.m_7731_(pos, block.m_49966_(), 3);
    }

    /** Steps the ground block the given times, facing north on foot, and gives what it has become. */
    private BlockState step(BlockPos pos, int times) {
        for (int i = 0; i < times; i++) {
            TRMTCompat.weatherGround(level, pos, false, Direction.NORTH);
        }
        return level.m_8055_(pos);
    }

    /**
     * Rounds a threshold up to whole steps: the default grass threshold of 6 gives 6, and a
     * threshold of 2.5 would give 3.
     */
    private static int steps(TRMTConfig.Threshold threshold) {
        return (int) Math.ceil(threshold.threshold);
    }

    private static ErosionEntry entry(BlockPos pos) {
        return ErosionMapManager.getInstance().getChunkMap(new ChunkPos(pos)).getEntry(pos);
    }

    @Test
    void grassWearsThroughItsStagesToErodedDirt() {
        set(GROUND, Blocks.f_50440_);
        int grass = steps(config.erosionThresholds.grass);
        // With a threshold of 6, five steps leave plain grass and the sixth turns it to eroded
        // grass at stage 0.
        assertTrue(step(GROUND, grass - 1).m_60713_(Blocks.f_50440_));
        BlockState worn = step(GROUND, 1);
        assertTrue(worn.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get()));
        assertEquals(0, (int) worn.m_61143_(ErodedGrassBlock.STAGE));
        // Each further full threshold raises the stage by one, so 12, 18, 24 and 30 steps give
        // stages 1 to 4, and 36 steps give eroded dirt with the same wear direction.
        for (int stage = 1; stage <= 4; stage++) {
            assertEquals(stage, (int) step(GROUND, grass).m_61143_(ErodedGrassBlock.STAGE));
        }
        BlockState dirt = step(GROUND, grass);
        assertTrue(dirt.m_60713_(TRMTBlocks.ERODED_DIRT.get()));
        assertEquals(worn.m_61143_(ErodedGrassBlock.FACING), dirt.m_61143_(ErodedDirtBlock.FACING));
    }

    @Test
    void dirtWearsThroughErodedDirtToCoarseDirt() {
        set(GROUND, Blocks.f_50493_);
        int dirt = steps(config.erosionThresholds.dirt);
        // Unlike grass, dirt skips stage 0: with a threshold of 5, steps 5, 10 and 15 give eroded
        // dirt at stages 1 to 3, and step 20 gives coarse dirt.
        for (int stage = 1; stage <= 3; stage++) {
            BlockState worn = step(GROUND, dirt);
            assertTrue(worn.m_60713_(TRMTBlocks.ERODED_DIRT.get()));
            assertEquals(stage, (int) worn.m_61143_(ErodedDirtBlock.STAGE));
        }
        assertTrue(step(GROUND, dirt).m_60713_(TRMTBlocks.ERODED_COARSE_DIRT.get()));
    }

    @Test
    void sandWearsOnlyWithAirAbove() {
        int sand = steps(config.erosionThresholds.sand);
        set(GROUND, Blocks.f_49992_);
        set(GROUND.m_7494_(), Blocks.f_49990_);
        // Twice the threshold with f_49990_ on top leaves the sand as it was.
        assertTrue(step(GROUND, 2 * sand).m_60713_(Blocks.f_49992_));
        level.m_7471_(GROUND.m_7494_(), false);
        // Once the block above is removed, a single step already gives eroded sand.
        assertTrue(step(GROUND, 1).m_60713_(TRMTBlocks.ERODED_SAND.get()));
        assertEquals(1, (int) step(GROUND, sand).m_61143_(ErodedSandBlock.STAGE));
        set(GROUND.m_7494_(), Blocks.f_49990_);
        // Covered again, twice the threshold more leaves the stage unchanged.
        assertEquals(1, (int) step(GROUND, 2 * sand).m_61143_(ErodedSandBlock.STAGE));
    }

    @Test
    void grassAndDirtDoNotWearUnderWater() {
        set(GROUND, Blocks.f_50440_);
        set(OTHER_GROUND, Blocks.f_50493_);
        set(GROUND.m_7494_(), Blocks.f_49990_);
        set(OTHER_GROUND.m_7494_(), Blocks.f_49990_);
        assertTrue(step(GROUND, 2 * steps(config.erosionThresholds.grass)).m_60713_(Blocks.f_50440_));
        assertTrue(step(OTHER_GROUND, 2 * steps(config.erosionThresholds.dirt)).m_60713_(Blocks.f_50493_));
    }

    @Test
    void leavesBreak() {
        set(GROUND, Blocks.f_50050_);
        // With the default leaves threshold of 2, two steps leave the position passing m_60795_.
        assertTrue(step(GROUND, steps(config.erosionThresholds.leaves)).m_60795_());
    }

    @Test
    void tallGrassIsTrampledToShortGrassAndThenAway() {
        BlockPos lower = GROUND.m_7494_();
        set(GROUND, Blocks.f_50440_);
        set(lower, Blocks.f_50359_);
        level.m_7731_(lower.m_7494_(), Blocks.f_50359_.m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER), 3);
        int vegetation = steps(config.erosionThresholds.vegetation);
        // Steps are taken on the grass block, and the plant above changes after the vegetation
        // threshold: with the default of 3, two steps keep it whole.
        step(GROUND, vegetation - 1);
        assertTrue(level.m_8055_(lower).m_60713_(Blocks.f_50359_));
        step(GROUND, 1);
        // The third step turns the lower half into f_50034_ and clears the upper half; three more
        // clear the lower one too.
        assertTrue(level.m_8055_(lower).m_60713_(Blocks.f_50034_));
        assertTrue(level.m_8055_(lower.m_7494_()).m_60795_());
        step(GROUND, vegetation);
        assertTrue(level.m_8055_(lower).m_60795_());
    }

    @Test
    void disabledKindIsLeftAlone() {
        set(GROUND, Blocks.f_50440_);
        // The config is shared by every test, so the finally block restores the toggle even when
        // an assertion fails.
        config.erosion.grassEnabled = false;
        try {
            assertTrue(step(GROUND, 2 * steps(config.erosionThresholds.grass)).m_60713_(Blocks.f_50440_));
            // No entry at all means a disabled kind is not even counted, not merely left
            // unchanged.
            assertNull(entry(GROUND));
        } finally {
            config.erosion.grassEnabled = true;
        }
    }

    @Test
    void mountedStepIsMultipliedAndSpreadsAheadAndToTheSides() {
        set(GROUND, Blocks.f_50440_);
        for (Direction side : new Direction[] {Direction.NORTH, Direction.WEST, Direction.EAST, Direction.SOUTH}) {
            set(GROUND.m_121945_(side), Blocks.f_50440_);
        }
        TRMTCompat.weatherGround(level, GROUND, true, Direction.NORTH);
        // With the default multipliers 1.0 and 2.0, a mounted step counts 2: the block stepped on
        // gets 2, the one ahead 0.4, each side 1.0, and the one behind no entry.
        float full = config.erosionMultipliers.player * config.erosionMultipliers.mounted;
        assertEquals(full, entry(GROUND).getWalkedOnCount(), 1e-5);
        assertEquals(0.2f * full, entry(GROUND.m_121945_(Direction.NORTH)).getWalkedOnCount(), 1e-5);
        assertEquals(0.5f * full, entry(GROUND.m_121945_(Direction.WEST)).getWalkedOnCount(), 1e-5);
        assertEquals(0.5f * full, entry(GROUND.m_121945_(Direction.EAST)).getWalkedOnCount(), 1e-5);
        assertNull(entry(GROUND.m_121945_(Direction.SOUTH)));
    }
}
