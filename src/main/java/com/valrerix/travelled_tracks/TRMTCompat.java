/*
 * Wears down ground that a wheel rolls over by adding steps to the shared ErosionMapManager and
 * converting blocks once an entry's walked-on count reaches its threshold. weatherGround builds a
 * multiplier from TRMTConfig, wears vegetation above the ground block, then the ground block
 * itself, and then spreads smaller steps to the block ahead and the two side blocks. Each position
 * gets onStep before tryTransform or tryBreakVegetation reads its entry back, so that order
 * matters. Conversions move sand, grass and dirt through the eroded blocks' stages or break
 * leaves, and the entry is removed so counting restarts.
 */
package com.valrerix.travelled_tracks;

import java.util.concurrent.ThreadLocalRandom;

import milkucha.trmt.TRMTBlocks;
import milkucha.trmt.TRMTConfig;
import milkucha.trmt.block.ErodedDirtBlock;
import milkucha.trmt.block.ErodedGrassBlock;
import milkucha.trmt.block.ErodedSandBlock;
import milkucha.trmt.erosion.BlockThresholds;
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

/**
 * Applies TRMT erosion server-side for wheels on Valkyrien Skies ships.
 */
public class TRMTCompat {

    // -------------------------------------------------------------------------
    // Public entry point
    // -------------------------------------------------------------------------

    /**
     * Applies TRMT wear to the block under the wheel, the vegetation above it and adjacent blocks.
     *
     * @param level      the level containing the ground block
     * @param groundPos  world block position that the wheel is currently over
     * @param mounted    true to apply the mounted erosion multiplier
     * @param facing     the wheel's horizontal facing direction (used for adjacent-block spread)
     */
    public static void weatherGround(Level level, BlockPos groundPos, boolean mounted, Direction facing) {
        BlockState groundState = level.m_8055_(groundPos);
        Block block = groundState.m_60734_();

        // The mounted factor multiplies the player factor, so player 1.5 and mounted 2.0 give 3.0,
        // while unmounted gives 1.5.
        float mult = TRMTConfig.get().erosionMultipliers.player
                * (mounted ? TRMTConfig.get().erosionMultipliers.mounted : 1.0f);

        ErosionMapManager erosionMap = ErosionMapManager.getInstance();
        long gameTime = level.m_46467_();
        TRMTConfig.ErosionToggles tog = TRMTConfig.get().erosion;

        // --- Vegetation above the surface block ---
        BlockPos vegPos = groundPos.m_7494_();
        BlockState vegState = level.m_8055_(vegPos);
        // Vegetation is handled before the tracked check on the ground, so it wears even when the
        // block under it is not tracked.
        if (tog.vegetationEnabled && BlockThresholds.isVegetation(vegState.m_60734_())) {
            // The step must be recorded first so that tryBreakVegetation sees the updated count.
            erosionMap.onStep(vegPos, vegState.m_60734_(), mult, gameTime);
            tryBreakVegetation(level, erosionMap, vegPos, vegState);
            // vegState was read before any break, so the broadcast names the plant that stood here
            // even if it was just removed.
            erosionMap.broadcastEntryUpdate(vegPos, vegState.m_60734_());
        }

        // --- Surface block ---
        boolean isTracked =
                (tog.grassEnabled  && (groundState.m_60713_(Blocks.f_50440_)  || groundState.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get()))) ||
                (tog.dirtEnabled   && (groundState.m_60713_(Blocks.f_50493_)  || groundState.m_60713_(TRMTBlocks.ERODED_DIRT.get())))        ||
                (tog.sandEnabled   && (groundState.m_60713_(Blocks.f_49992_)  || groundState.m_60713_(TRMTBlocks.ERODED_SAND.get())))        ||
                (tog.leavesEnabled && BlockThresholds.isLeaves(block));

        // Untracked ground returns before the spread, so neighbours never wear from a wheel over
        // untracked ground.
        if (!isTracked) return;

        erosionMap.onStep(groundPos, block, mult, gameTime);
        tryTransform(level, erosionMap, groundPos);
        // block was read before tryTransform, so the broadcast names the pre-conversion block.
        erosionMap.broadcastEntryUpdate(groundPos, block);

        // --- Adjacent blocks (spread) ---
        Direction left  = facing.m_122428_();
        Direction right = facing.m_122427_();
        // Neighbours get a fraction of mult: 0.2 ahead and 0.5 on each side, so with mult 3.0 that
        // is 0.6 ahead and 1.5 per side. These steps are never broadcast.
        stepAdjacent(level, erosionMap, groundPos.m_121945_(facing), 0.20f * mult, gameTime);
        stepAdjacent(level, erosionMap, groundPos.m_121945_(left),   0.50f * mult, gameTime);
        stepAdjacent(level, erosionMap, groundPos.m_121945_(right),  0.50f * mult, gameTime);
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private static void stepAdjacent(Level level, ErosionMapManager erosionMap,
                                      BlockPos adjPos, float amount, long gameTime) {
        // The state is read fresh here, and the tracked test matches weatherGround's, but
        // vegetation above the neighbour is not worn.
        BlockState adjState = level.m_8055_(adjPos);
        TRMTConfig.ErosionToggles tog = TRMTConfig.get().erosion;
        boolean isTracked =
                (tog.grassEnabled  && (adjState.m_60713_(Blocks.f_50440_)  || adjState.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get()))) ||
                (tog.dirtEnabled   && (adjState.m_60713_(Blocks.f_50493_)  || adjState.m_60713_(TRMTBlocks.ERODED_DIRT.get())))        ||
                (tog.sandEnabled   && (adjState.m_60713_(Blocks.f_49992_)  || adjState.m_60713_(TRMTBlocks.ERODED_SAND.get())))        ||
                (tog.leavesEnabled && BlockThresholds.isLeaves(adjState.m_60734_()));
        if (!isTracked) return;
        erosionMap.onStep(adjPos, adjState.m_60734_(), amount, gameTime);
        tryTransform(level, erosionMap, adjPos);
    }

    private static void tryBreakVegetation(Level world, ErosionMapManager erosionMap,
                                             BlockPos pos, BlockState state) {
        // The entry is null when nothing has been recorded here or it was removed after an earlier
        // conversion.
        ErosionEntry entry = erosionMap.getChunkMap(new ChunkPos(pos)).getEntry(pos);
        // Nothing breaks until the count reaches the threshold: count 4 with threshold 5 returns,
        // count 5 proceeds.
        if (entry == null || entry.getWalkedOnCount() < entry.getThreshold()) return;
        Block block = state.m_60734_();
        // For the lower half of a two-block plant, the upper half is removed first, but only if it
        // is the same block, so no half is left floating.
        if (block instanceof DoublePlantBlock
                && (state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER)) {
            BlockPos upper = pos.m_7494_();
            if (world.m_8055_(upper).m_60713_(block)) world.m_7471_(upper, false);
            // This one plant's lower half is replaced with another block's default state instead
            // of being broken, so no drop roll happens.
            if (state.m_60713_(Blocks.f_50359_)) {
                world.m_7731_(pos, Blocks.f_50034_.m_49966_(), 3);
                erosionMap.removeEntry(pos);
                return;
            }
        }
        float dropChance = TRMTConfig.get().erosionThresholds.vegetation.dropChance;
        // A chance of 1 or more always drops and 0 or less never rolls; 0.25 drops on about one
        // break in four.
        boolean drop = dropChance >= 1.0f || (dropChance > 0.0f && ThreadLocalRandom.current().nextFloat() < dropChance);
        world.m_46961_(pos, drop);
        erosionMap.removeEntry(pos);
    }

    /**
     * Branches are tried in order and the first match returns; below threshold nothing changes and
     * the entry keeps counting.
     */
    private static void tryTransform(Level world, ErosionMapManager erosionMap, BlockPos pos) {
        BlockState state = world.m_8055_(pos);
        ErosionEntry entry = erosionMap.getChunkMap(new ChunkPos(pos)).getEntry(pos);
        if (entry == null || entry.getWalkedOnCount() < entry.getThreshold()) return;

        if (state.m_60713_(Blocks.f_49992_)) {
            // A non-empty block above stops the conversion without removing the entry, so the next
            // step over it tries again.
            if (!world.m_8055_(pos.m_7494_()).m_60795_()) return;
            // The facing comes from the position alone, so the same position always gets the same
            // facing.
            Direction wearFacing = rotationToFacing(BlockThresholds.posRotation(pos));
            world.m_7731_(pos, TRMTBlocks.ERODED_SAND.get().m_49966_()
                    .m_61124_(ErodedSandBlock.FACING, wearFacing)
                    .m_61124_(ErodedSandBlock.STAGE, 0), 3);
            erosionMap.removeEntry(pos);
            // The cooldown entry is written after removal, so it replaces the cleared count.
            erosionMap.writeCooldownEntry(pos, TRMTBlocks.ERODED_SAND.get(), world.m_46467_());
            return;
        }
        if (state.m_60713_(TRMTBlocks.ERODED_SAND.get())) {
            if (!world.m_8055_(pos.m_7494_()).m_60795_()) return;
            int stage = state.m_61143_(ErodedSandBlock.STAGE);
            // Stage stops at 4; at 4 the block stays as it is, yet the entry is still cleared and
            // a cooldown written.
            if (stage < 4) world.m_7731_(pos, state.m_61124_(ErodedSandBlock.STAGE, stage + 1), 3);
            erosionMap.removeEntry(pos);
            erosionMap.writeCooldownEntry(pos, TRMTBlocks.ERODED_SAND.get(), world.m_46467_());
            return;
        }
        if (BlockThresholds.isLeaves(state.m_60734_())) {
            float dropChance = TRMTConfig.get().erosionThresholds.leaves.dropChance;
            boolean drop = dropChance >= 1.0f || (dropChance > 0.0f && ThreadLocalRandom.current().nextFloat() < dropChance);
            world.m_46961_(pos, drop);
            erosionMap.removeEntry(pos);
            return;
        }
        if (state.m_60713_(Blocks.f_50440_)) {
            // Grass and dirt are blocked only by one specific block above, unlike sand, which
            // needs the space above to be empty.
            if (world.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49990_)) return;
            Direction wearFacing = rotationToFacing(BlockThresholds.posRotation(pos));
            world.m_7731_(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get().m_49966_()
                    .m_61124_(ErodedGrassBlock.FACING, wearFacing)
                    .m_61124_(ErodedGrassBlock.STAGE, 0), 3);
            erosionMap.removeEntry(pos);
            erosionMap.writeCooldownEntry(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get(), world.m_46467_());
            return;
        }
        if (state.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get())) {
            if (world.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49990_)) return;
            // The existing facing is kept, so the track keeps its direction when the block turns
            // to ERODED_DIRT.
            Direction wearFacing = state.m_61143_(ErodedGrassBlock.FACING);
            int wearStage = state.m_61143_(ErodedGrassBlock.STAGE);
            // Stages 0 to 3 advance by one, so 2 becomes 3; at stage 4 the block becomes
            // ERODED_DIRT with its default stage, and no cooldown is written for that change.
            if (wearStage < 4) {
                world.m_7731_(pos, state.m_61124_(ErodedGrassBlock.STAGE, wearStage + 1), 3);
                erosionMap.removeEntry(pos);
                erosionMap.writeCooldownEntry(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get(), world.m_46467_());
                return;
            }
            world.m_7731_(pos, TRMTBlocks.ERODED_DIRT.get().m_49966_()
                    .m_61124_(ErodedDirtBlock.FACING, wearFacing), 3);
            erosionMap.removeEntry(pos);
            return;
        }
        if (state.m_60713_(TRMTBlocks.ERODED_DIRT.get())) {
            if (world.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49990_)) return;
            Direction wearFacing = state.m_61143_(ErodedDirtBlock.FACING);
            int wearStage = state.m_61143_(ErodedDirtBlock.STAGE);
            // Dirt advances only to stage 3 before becoming ERODED_COARSE_DIRT, and neither change
            // writes a cooldown.
            if (wearStage < 3) {
                world.m_7731_(pos, state.m_61124_(ErodedDirtBlock.STAGE, wearStage + 1), 3);
                erosionMap.removeEntry(pos);
                return;
            }
            world.m_7731_(pos, TRMTBlocks.ERODED_COARSE_DIRT.get().m_49966_()
                    .m_61124_(ErodedDirtBlock.FACING, wearFacing), 3);
            erosionMap.removeEntry(pos);
            return;
        }
        // The only remaining case is the vanilla block paired with ERODED_DIRT.
        if (!state.m_60713_(Blocks.f_50493_)) return;
        if (world.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_49990_)) return;
        Direction wearFacing = rotationToFacing(BlockThresholds.posRotation(pos));
        world.m_7731_(pos, TRMTBlocks.ERODED_DIRT.get().m_49966_()
                .m_61124_(ErodedDirtBlock.FACING, wearFacing)
                .m_61124_(ErodedDirtBlock.STAGE, 1), 3);
        erosionMap.removeEntry(pos);
    }

    /**
     * Maps 1, 2 and 3 to WEST, NORTH and EAST; 0 and any out-of-range value fall through to SOUTH.
     */
    private static Direction rotationToFacing(int rotation) {
        return switch (rotation) {
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            case 3 -> Direction.EAST;
            default -> Direction.SOUTH;
        };
    }
}
