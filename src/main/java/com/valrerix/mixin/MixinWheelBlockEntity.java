package com.valrerix.mixin;

import com.valrerix.travelled_tracks.TRMTCompat;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;

import edn.stratodonut.trackwork.tracks.blocks.WheelBlockEntity;
import edn.stratodonut.trackwork.tracks.forces.SimpleWheelController;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.api.ValkyrienSkies;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

/**
 * Erodes the ground under Trackwork wheels while they turn.
 */
@Mixin(WheelBlockEntity.class)
public abstract class MixinWheelBlockEntity extends BlockEntity {
    @Shadow private float wheelTravel;

    @Shadow public abstract float getWheelSpeed();

    public MixinWheelBlockEntity(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState) {
        super(blockEntityType, blockPos, blockState);
    }

    @Unique
    private BlockPos travelled_tracks$lastGroundPos = null;

    /**
     * This runs at the start of every tick, before the wheel's own tick body.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void injectTick(CallbackInfo ci) {
        // Client levels do not erode
        if (f_58857_.f_46443_) return;

        // Slow wheels do not erode
        if (Math.abs(getWheelSpeed()) < 16f) return;

        // The probe point is the block's centre, moved against UP by wheelTravel * 1.2; mul writes
        // into a new Vector3d, so the shared UP constant stays unchanged.
        Vector3d pos = VectorConversionsMCKt.toJOML(Vec3.m_82539_(this.m_58899_()));

        // Translate block pos into ground below wheel
        Vector3dc ground = VSGameUtilsKt.getWorldCoordinates(
                this.f_58857_,
                this.m_58899_(),
                pos.sub(SimpleWheelController.UP.mul(wheelTravel * 1.2, new Vector3d()))
        );

        BlockPos blockpos = BlockPos.m_274446_(ValkyrienSkies.toMinecraft(ground));

        // A wheel erodes each block once as it enters it; staying on or spinning over the same
        // block adds no steps.
        if (blockpos.equals(travelled_tracks$lastGroundPos)) return;

        // The field starts null, so the first tick that passes the checks above always erodes.
        travelled_tracks$lastGroundPos = blockpos;
        Direction blockDir = m_58900_().m_61143_(HorizontalKineticBlock.HORIZONTAL_FACING);
        Ship ship = ValkyrienSkies.getShipManagingBlock(f_58857_, m_58899_());
        // On a ship, the facing is rotated into world space so the ahead and side neighbours are
        // picked in world axes.
        if (ship != null) {
            Vector3d vecDir = VectorConversionsMCKt.toJOMLD(blockDir.m_122436_());
            ship.getTransform().getShipToWorldRotation().transform(vecDir);
            blockDir = Direction.m_122366_(vecDir.x, vecDir.y, vecDir.z);
        }
        // strong is false here, so the mounted multiplier is not applied.
        TRMTCompat.weatherGround(f_58857_, blockpos, false, blockDir);
    }
}
