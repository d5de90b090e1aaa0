// Stand-in for TRMT's ErosionMapManager: the wear of every position, kept per chunk.
package milkucha.trmt.erosion;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;

/**
 * Sums the steps taken on each position.
 */
public final class ErosionMapManager {
    private static final ErosionMapManager INSTANCE = new ErosionMapManager();

    private final Map<ChunkPos, ChunkMap> chunks = new HashMap<>();

    public static ErosionMapManager getInstance() {
        return INSTANCE;
    }

    public ChunkMap getChunkMap(ChunkPos chunk) {
        return chunks.computeIfAbsent(chunk, c -> new ChunkMap());
    }

    /** Adds a step to the position's entry, made with the block's threshold on the first step. */
    public void onStep(BlockPos pos, Block block, float amount, long gameTime) {
        entries(pos).computeIfAbsent(pos, p -> new ErosionEntry(BlockThresholds.thresholdOf(block))).step(amount);
    }

    public void removeEntry(BlockPos pos) {
        entries(pos).remove(pos);
    }

    /** Leaves a fresh entry for the block that the position has just become. */
    public void writeCooldownEntry(BlockPos pos, Block block, long gameTime) {
        entries(pos).put(pos, new ErosionEntry(BlockThresholds.thresholdOf(block)));
    }

    /** Sends the entry to the clients that see it; there are none here. */
    public void broadcastEntryUpdate(BlockPos pos, Block block) {
    }

    /** Forgets all wear. */
    public void clear() {
        chunks.clear();
    }

    private Map<BlockPos, ErosionEntry> entries(BlockPos pos) {
        return getChunkMap(new ChunkPos(pos)).entries;
    }

    /**
     * The entries of one chunk.
     */
    public static final class ChunkMap {
        private final Map<BlockPos, ErosionEntry> entries = new HashMap<>();

        public ErosionEntry getEntry(BlockPos pos) {
            return entries.get(pos);
        }
    }
}
