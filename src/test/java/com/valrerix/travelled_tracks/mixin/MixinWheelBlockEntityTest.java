/*
 * Ticks woven wheels on a ship over a grass field and reads the wear they leave in the shared
 * ErosionMapManager. WovenWheel weaves the configured mixin, and olderWheel weaves the older
 * com.valrerix.mixin class the same way. Wear is read per position, and a position with no entry
 * counts as zero.
 */
package com.valrerix.travelled_tracks.mixin;

import static com.valrerix.example.WheelOnShipExample.GROUND_Y;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.valrerix.example.WheelOnShipExample;
import com.valrerix.example.WheelOnShipExample.WovenWheel;

import milkucha.trmt.erosion.ErosionEntry;
import milkucha.trmt.erosion.ErosionMapManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.Ship;

class MixinWheelBlockEntityTest {

    /**
     * The erosion map is one singleton for every level and test, so it is cleared first.
     */
    @BeforeEach
    void forgetWear() {
        ErosionMapManager.getInstance().clear();
    }

    /** A level with grass from x = -1 to 3 and z = -1 to 1. */
    private static Level grassField(boolean clientSide) {
        Level level = new Level(clientSide);
        for (int x = -1; x <= 3; x++) {
            for (int z = -1; z <= 1; z++) {
                level.m_7731_(new BlockPos(x, GROUND_Y, z), Blocks.f_50440_.m_49966_(), 3);
            }
        }
        return level;
    }

    /** The older mixin, woven into a fast wheel as the example weaves the configured one. */
    private static BlockEntity olderWheel(Level level, Direction facing) throws ReflectiveOperationException {
        BlockState state = new HorizontalKineticBlock("trackwork:wheel").m_49966_()
                .m_61124_(HorizontalKineticBlock.HORIZONTAL_FACING, facing);
        // The instance initializer runs after the super constructor, so the level is set on the
        // built block entity, as WovenWheel's constructor does.
        BlockEntity wheel = new com.valrerix.mixin.MixinWheelBlockEntity(null, WheelOnShipExample.WHEEL_POS, state) {
            {
                f_58857_ = level;
            }

            @Override
            public float getWheelSpeed() {
                return 64;
            }
        };
        // Reflection finds wheelTravel through the anonymous class's superclass, which is the
        // older mixin.
        WheelOnShipExample.setWheelTravel(wheel, 1.0f);
        return wheel;
    }

    private static float wear(int x, int z) {
        BlockPos pos = new BlockPos(x, GROUND_Y, z);
        ErosionEntry entry = ErosionMapManager.getInstance().getChunkMap(new ChunkPos(pos)).getEntry(pos);
        return entry == null ? 0 : entry.getWalkedOnCount();
    }

    @Test
    void fastWheelOnMovingShipStepsEachNewGroundBlockOnce() throws ReflectiveOperationException {
        Level level = grassField(false);
        Ship ship = WheelOnShipExample.shipCarryingWheel(level);
        WovenWheel wheel = new WovenWheel(level, Direction.EAST, -16);
        // Facing east on an unturned ship, each new block gets a full step of 1.0 and the block
        // one further in x gets 0.2. So x = 1 gets 0.2, then 1.0, giving 1.2. The repeated tick at
        // x = 2 adds nothing, and a speed of -16 wears despite its sign.
        for (int x : new int[] {0, 1, 2, 2}) {
            WheelOnShipExample.placeOver(ship, x, 0);
            wheel.tick();
        }
        assertEquals(1.0f, wear(0, 0), 1e-5);
        assertEquals(1.2f, wear(1, 0), 1e-5);
        assertEquals(1.2f, wear(2, 0), 1e-5);
        assertEquals(0.2f, wear(3, 0), 1e-5);
    }

    @Test
    void slowWheelsAndClientLevelsWearNothing() throws ReflectiveOperationException {
        Level server = grassField(false);
        Level client = grassField(true);
        WheelOnShipExample.placeOver(WheelOnShipExample.shipCarryingWheel(server), 0, 0);
        WheelOnShipExample.placeOver(WheelOnShipExample.shipCarryingWheel(client), 0, 0);
        // 15.9 is slower than the 16 of the other test and wears nothing; the client wheels are
        // fast yet leave nothing either.
        new WovenWheel(server, Direction.EAST, 15.9f).tick();
        new WovenWheel(client, Direction.EAST, 64).tick();
        WheelOnShipExample.tickHead(olderWheel(client, Direction.EAST));
        // Both levels share the one erosion map, so this single check covers all three wheels at
        // the block under the ships.
        assertEquals(0, wear(0, 0));
    }

    @Test
    void onTurnedShipTheWearSpreadsAlongTheWheelsWorldFacing() throws ReflectiveOperationException {
        Level level = grassField(false);
        Ship ship = WheelOnShipExample.shipCarryingWheel(level);
        // A quarter turn makes the wheel's north the world's east, so ahead is x = 1 and the sides
        // are z = -1 and 1.
        ship.rotation.rotateY(-Math.PI / 2);
        WheelOnShipExample.placeOver(ship, 0, 0);
        BlockEntity[] wheels = {new WovenWheel(level, Direction.NORTH, 64), olderWheel(level, Direction.NORTH)};
        for (BlockEntity wheel : wheels) {
            // Cleared for each wheel so that each wheel's wear is checked on its own.
            ErosionMapManager.getInstance().clear();
            WheelOnShipExample.tickHead(wheel);
            assertEquals(0.2f, wear(1, 0), 1e-5);
            assertEquals(0.5f, wear(0, -1), 1e-5);
            assertEquals(0.5f, wear(0, 1), 1e-5);
            assertEquals(0, wear(-1, 0));
        }
    }
}
