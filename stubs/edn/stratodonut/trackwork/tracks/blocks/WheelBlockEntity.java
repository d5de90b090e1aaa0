// Stand-in for Trackwork's WheelBlockEntity: the block entity that the mod's mixin is woven into.
package edn.stratodonut.trackwork.tracks.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A wheel on a ship. Its suspension travel, speed and tick are what the mixin shadows and injects
 * into; the example's woven wheel supplies them.
 */
public class WheelBlockEntity extends BlockEntity {

    public WheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
