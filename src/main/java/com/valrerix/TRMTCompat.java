package com.valrerix;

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
 * Applies TRMT erosion to the ground touched by moving wheels.
 *
 * <p>The block under the wheel and the vegetation above it take the full step; the block ahead
 * ({@code 0.2f}) and the blocks to either side ({@code 0.5f}) take a scaled step.
 */
public class TRMTCompat {

    /**
     * Applies TRMT erosion at the given contact point.
     *
     * @param level     level the wheel rolls in
     * @param groundPos block position under the wheel (the surface to erode)
     * @param strong    {@code true} to apply the mounted multiplier as well
     * @param facing    horizontal direction of the wheel; the block ahead and the blocks to the sides are stepped too
     */
    public static void weatherGround(Level level, BlockPos groundPos, boolean strong, Direction facing) {
        // The block under the wheel is read once, and the same state decides whether this block
        // and its neighbours are stepped.
        BlockState groundState = level.m_8055_(groundPos);
        Block groundBlock = groundState.m_60734_();

        // Scaled by the player multiplier, and by the mounted one for strong contact.
        float mult = TRMTConfig.get().erosionMultipliers.player
                * (strong ? TRMTConfig.get().erosionMultipliers.mounted : 1f);

        // Vegetation, the centre block and the neighbours all use this one game time.
        ErosionMapManager manager = ErosionMapManager.getInstance();
        long gameTime = level.m_46467_();
        TRMTConfig.ErosionToggles e = TRMTConfig.get().erosion;

        // Vegetation above the contact point.
        BlockPos vegPos = groundPos.m_7494_();
        BlockState vegState = level.m_8055_(vegPos);
        // Vegetation is handled before the ground check, so plants are stepped even when the
        // ground below cannot erode.
        if (e.vegetationEnabled && BlockThresholds.isVegetation(vegState.m_60734_())) {
            manager.onStep(vegPos, vegState.m_60734_(), mult, gameTime);
            tryBreakVegetation(level, manager, vegPos, vegState);
            // This broadcast comes after the break attempt, so an entry the break removed is
            // already gone.
            manager.broadcastEntryUpdate(vegPos, vegState.m_60734_());
        }

        // Ground block directly under the wheel.
        boolean isWeatherable =
                (e.grassEnabled   && (groundState.m_60713_(Blocks.f_50440_)         || groundState.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get())))
             || (e.dirtEnabled    && (groundState.m_60713_(Blocks.f_50493_)         || groundState.m_60713_(TRMTBlocks.ERODED_DIRT.get())))
             || (e.sandEnabled    && (groundState.m_60713_(Blocks.f_49992_)         || groundState.m_60713_(TRMTBlocks.ERODED_SAND.get())))
             || (e.leavesEnabled  && BlockThresholds.isLeaves(groundBlock));

        // A ground block that cannot erode also spares the neighbours; nothing beside it is
        // stepped.
        if (!isWeatherable) return;

        // Only the centre block is broadcast; the neighbours below are stepped without a
        // broadcast.
        manager.onStep(groundPos, groundBlock, mult, gameTime);
        tryTransform(level, manager, groundPos);
        manager.broadcastEntryUpdate(groundPos, groundBlock);

        Direction left = facing.m_122428_();
        Direction right = facing.m_122427_();

        // Example: with mult 1.0 the block ahead gains 0.2 and each side block gains 0.5.
        stepAdjacent(level, manager, groundPos.m_121955_(facing.m_122436_()),    0.2f * mult, gameTime);
        stepAdjacent(level, manager, groundPos.m_121955_(left.m_122436_()),      0.5f * mult, gameTime);
        stepAdjacent(level, manager, groundPos.m_121955_(right.m_122436_()),     0.5f * mult, gameTime);
    }

    /**
     * Steps a neighbouring block if it is one of the enabled erodible kinds.
     */
    private static void stepAdjacent(Level world, ErosionMapManager manager, BlockPos pos,
                                     float amount, long gameTime) {
        // Neighbours are stepped as ground only; plants above them are never touched.
        BlockState adjState = world.m_8055_(pos);
        TRMTConfig.ErosionToggles e = TRMTConfig.get().erosion;
        boolean isWeatherable =
                (e.grassEnabled   && (adjState.m_60713_(Blocks.f_50440_) || adjState.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get())))
             || (e.dirtEnabled    && (adjState.m_60713_(Blocks.f_50493_) || adjState.m_60713_(TRMTBlocks.ERODED_DIRT.get())))
             || (e.sandEnabled    && (adjState.m_60713_(Blocks.f_49992_) || adjState.m_60713_(TRMTBlocks.ERODED_SAND.get())))
             || (e.leavesEnabled  && BlockThresholds.isLeaves(adjState.m_60734_()));
        if (isWeatherable) {
            manager.onStep(pos, adjState.m_60734_(), amount, gameTime);
            tryTransform(world, manager, pos);
        }
    }

    private static void tryBreakVegetation(Level world, ErosionMapManager manager, BlockPos pos, BlockState state) {
        ErosionEntry entry = manager.getChunkMap(new ChunkPos(pos)).getEntry(pos);
        // Vegetation breaks only once its walked-on count reaches its threshold; with no entry,
        // nothing happens.
        if (entry == null || entry.getWalkedOnCount() < entry.getThreshold()) return;

        // Double plants: remove the upper half first
        if (state.m_60734_() instanceof DoublePlantBlock
                && state.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER) {
            // On a lower half, the upper half is cleared first, but only if the block above is the
            // same plant.
            BlockPos upperPos = pos.m_7494_();
            if (world.m_8055_(upperPos).m_60713_(state.m_60734_())) {
                world.m_7471_(upperPos, false);
            }
        }

        float chance = TRMTConfig.get().erosionThresholds.vegetation.dropChance;
        // A chance of 1 or more always drops and a chance of 0 or less never does; in between,
        // 0.25 drops about one break in four.
        boolean drops = chance >= 1f
            || (chance > 0f && ThreadLocalRandom.current().nextFloat() < chance);
        world.m_46961_(pos, drops);
        // The entry is removed so a plant placed here later starts counting from zero.
        manager.removeEntry(pos);
    }

    /**
     * Advances the block at {@code pos} by one erosion step once its entry has reached its threshold.
     * Uses flag {@code 3} (send-to-client + notify-neighbors) so the visual change
     * syncs to watching clients.
     */
    private static void tryTransform(Level world, ErosionMapManager manager, BlockPos pos) {
        BlockState state = world.m_8055_(pos);
        ErosionEntry entry = manager.getChunkMap(new ChunkPos(pos)).getEntry(pos);
        // Nothing changes until the walked-on count reaches the threshold.
        if (entry == null || entry.getWalkedOnCount() < entry.getThreshold()) return;

        // Vanilla sand progression
        if (state.m_60713_(Blocks.f_49992_)) {
            // New eroded blocks take their facing from the position, so the same spot always gets
            // the same facing.
            Direction facing = rotationToFacing(BlockThresholds.posRotation(pos));
            world.m_7731_(pos, TRMTBlocks.ERODED_SAND.get().m_49966_()
                .m_263224_(ErodedSandBlock.FACING, facing)
                .m_263224_(ErodedSandBlock.STAGE, 0), 3);
            manager.removeEntry(pos);
            manager.writeCooldownEntry(pos, TRMTBlocks.ERODED_SAND.get(), world.m_46467_());
            return;
        }
        if (state.m_60713_(TRMTBlocks.ERODED_SAND.get())) {
            int stage = state.m_61143_(ErodedSandBlock.STAGE);
            // Stage 4 is the cap, but the entry is still removed and the cooldown rewritten, so
            // the count starts over.
            if (stage < 4) {
                world.m_7731_(pos, state.m_263224_(ErodedSandBlock.STAGE, stage + 1), 3);
            }
            manager.removeEntry(pos);
            manager.writeCooldownEntry(pos, TRMTBlocks.ERODED_SAND.get(), world.m_46467_());
            return;
        }

        // Leaves degradation — break straight away
        if (BlockThresholds.isLeaves(state.m_60734_())) {
            // Leaves are broken outright, with no cooldown entry.
            float chance = TRMTConfig.get().erosionThresholds.leaves.dropChance;
            boolean drops = chance >= 1f
                || (chance > 0f && ThreadLocalRandom.current().nextFloat() < chance);
            world.m_46961_(pos, drops);
            manager.removeEntry(pos);
            return;
        }

        // Grass-family progression: grass → eroded_grass stage 0 → ... → eroded_dirt
        if (state.m_60713_(Blocks.f_50440_)) {
            Direction facing = rotationToFacing(BlockThresholds.posRotation(pos));
            world.m_7731_(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get().m_49966_()
                .m_263224_(ErodedGrassBlock.FACING, facing)
                .m_263224_(ErodedGrassBlock.STAGE, 0), 3);
            manager.removeEntry(pos);
            manager.writeCooldownEntry(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get(), world.m_46467_());
            return;
        }
        if (state.m_60713_(TRMTBlocks.ERODED_GRASS_BLOCK.get())) {
            // The facing carries over to the eroded dirt, so the pattern keeps its direction.
            Direction facing = state.m_61143_(ErodedGrassBlock.FACING);
            int stage = state.m_61143_(ErodedGrassBlock.STAGE);
            if (stage < 4) {
                world.m_7731_(pos, state.m_263224_(ErodedGrassBlock.STAGE, stage + 1), 3);
                manager.removeEntry(pos);
                manager.writeCooldownEntry(pos, TRMTBlocks.ERODED_GRASS_BLOCK.get(), world.m_46467_());
            } else {
                // STAGE is not set here, so the eroded dirt keeps its default stage.
                world.m_7731_(pos, TRMTBlocks.ERODED_DIRT.get().m_49966_()
                    .m_263224_(ErodedDirtBlock.FACING, facing), 3);
                manager.removeEntry(pos);
                // No cooldown entry after turning into eroded dirt.
            }
            return;
        }

        // Dirt-family progression: dirt → eroded_dirt stage 1 → ... → eroded_coarse_dirt
        if (state.m_60713_(TRMTBlocks.ERODED_DIRT.get())) {
            Direction facing = state.m_61143_(ErodedDirtBlock.FACING);
            int stage = state.m_61143_(ErodedDirtBlock.STAGE);
            // Stage 3 is the last eroded dirt stage; the next step turns it into coarse dirt.
            if (stage < 3) {
                world.m_7731_(pos, state.m_263224_(ErodedDirtBlock.STAGE, stage + 1), 3);
                manager.removeEntry(pos);
                // Eroded dirt gets no cooldown entry.
            } else {
                // Coarse dirt is not in the erodible lists above, so the chain ends here.
                world.m_7731_(pos, TRMTBlocks.ERODED_COARSE_DIRT.get().m_49966_()
                    .m_263224_(ErodedDirtBlock.FACING, facing), 3);
                manager.removeEntry(pos);
            }
            return;
        }
        if (state.m_60713_(Blocks.f_50493_)) {
            Direction facing = rotationToFacing(BlockThresholds.posRotation(pos));
            // Plain dirt starts at stage 1, not 0, and gets no cooldown entry.
            world.m_7731_(pos, TRMTBlocks.ERODED_DIRT.get().m_49966_()
                .m_263224_(ErodedDirtBlock.FACING, facing)
                .m_263224_(ErodedDirtBlock.STAGE, 1), 3);
            manager.removeEntry(pos);
        }
    }

    /**
     * Maps a rotation index from {@link BlockThresholds#posRotation} to a horizontal facing.
     */
    private static Direction rotationToFacing(int rot) {
        // Example: 1 gives WEST; 0 and any value outside 1 to 3 give SOUTH.
        return switch (rot) {
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            case 3 -> Direction.EAST;
            default -> Direction.SOUTH;
        };
    }
}
