// Stand-in for Trackwork's WheelBlockEntity: the block entity that the mod's mixin is woven into.
package edn.stratodonut.trackwork.tracks.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A wheel on a ship: how far its suspension travels, how fast it spins, and its tick.
 */
public class WheelBlockEntity extends BlockEntity {
    private float wheelTravel;
    private float wheelSpeed;

    public WheelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getWheelSpeed() {
        return wheelSpeed;
    }

    public void tick() {
    }
}
