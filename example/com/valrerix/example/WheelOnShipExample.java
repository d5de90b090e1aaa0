package com.valrerix.example;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.valrerix.forge.TravelledTracksForge;
import com.valrerix.travelled_tracks.mixin.MixinWheelBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.core.api.ships.Ship;

/**
 * Does the host's part for the mod: constructs its {@code @Mod} class as Forge does, weaves its
 * mixin into a wheel as Mixin does, and ticks the wheel on a ship that rolls along a strip of
 * ground and back, printing the ground before and after.
 */
public final class WheelOnShipExample {
    /** The shipyard block that carries the wheel. */
    public static final BlockPos WHEEL_POS = new BlockPos(4096, 128, 4096);
    /** The height of the ground the ship rolls over. */
    public static final int GROUND_Y = 64;
    /**
     * The block's name is all that ties it to Trackwork here; every woven wheel's state is built
     * from it with a facing.
     */
    private static final Block WHEEL = new HorizontalKineticBlock("trackwork:wheel");
    /**
     * The index is the ground's x: grass at 0 and 1, dirt at 2 and 3, sand at 4 and 5, all at z =
     * 0.
     */
    private static final Block[] STRIP = {Blocks.f_50440_, Blocks.f_50440_, Blocks.f_50493_, Blocks.f_50493_,
            Blocks.f_49992_, Blocks.f_49992_};

    private WheelOnShipExample() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        new TravelledTracksForge();
        Level level = new Level(false);
        for (int x = 0; x < STRIP.length; x++) {
            level.m_7731_(new BlockPos(x, GROUND_Y, 0), STRIP[x].m_49966_(), 3);
        }
        // Tall grass stands on both grass blocks, lower half at GROUND_Y + 1 and upper at + 2, so
        // the printout also shows the plant above worn ground.
        for (int x = 0; x < 2; x++) {
            level.m_7731_(new BlockPos(x, GROUND_Y + 1, 0), Blocks.f_50359_.m_49966_(), 3);
            level.m_7731_(new BlockPos(x, GROUND_Y + 2, 0),
                    Blocks.f_50359_.m_49966_().m_61124_(DoublePlantBlock.f_52858_, DoubleBlockHalf.UPPER), 3);
        }
        String[] before = describe(level);

        // The ship is turned a quarter round: the wheel's north is the world's east, the way it rolls first.
        Ship ship = shipCarryingWheel(level);
        // The sign matters: -π/2 about y takes the wheel's north (0, 0, -1) to (1, 0, 0), whereas
        // +π/2 would point it west, away from the strip.
        ship.rotation.rotateY(-Math.PI / 2);
        // The tests show 15.9 wears nothing while -16 wears, so 64 is well clear of that limit.
        WovenWheel wheel = new WovenWheel(level, Direction.NORTH, 64);
        for (int pass = 0; pass < 6; pass++) {
            for (int i = 0; i < 2 * STRIP.length; i++) {
                level.gameTime++;
                // i runs 0 to 11 over x = 0..5 and back, with i = 6 giving 11 - 6 = 5. Each end is
                // stood on for two ticks in a row, which steps that block once, as the
                // repeated-position test checks.
                placeOver(ship, i < STRIP.length ? i : 2 * STRIP.length - 1 - i, 0);
                wheel.tick();
            }
        }

        String[] after = describe(level);
        for (int x = 0; x < STRIP.length; x++) {
            System.out.printf("x=%d  %-45s ->  %s%n", x, before[x], after[x]);
        }
    }

    /** A ship of the level that owns the wheel's shipyard chunk, centred on the wheel. */
    public static Ship shipCarryingWheel(Level level) {
        // The ship's world position is the wheel's, since the ship is centred on the wheel's
        // block. ChunkPos(WHEEL_POS) is (256, 256), because 4096 >> 4 = 256.
        return new Ship(level, new Vector3d(WHEEL_POS.x + 0.5, WHEEL_POS.y + 0.5, WHEEL_POS.z + 0.5),
                new ChunkPos(WHEEL_POS));
    }

    /** Stands the ship so that its wheel is just above the ground block at x, z. */
    public static void placeOver(Ship ship, int x, int z) {
        // x = 2 gives (2.5, 65.5, 0.5), the middle of the block just above ground block (2, 64,
        // 0).
        ship.positionInWorld.set(x + 0.5, GROUND_Y + 1.5, z + 0.5);
    }

    /** Sets the suspension travel that the mixin class a woven wheel extends shadows. */
    public static void setWheelTravel(BlockEntity wheel, float travel) throws ReflectiveOperationException {
        // getDeclaredField does not search up the hierarchy, so this works only for a direct
        // subclass of the mixin class. Anything else throws NoSuchFieldException.
        Field field = wheel.getClass().getSuperclass().getDeclaredField("wheelTravel");
        field.setAccessible(true);
        field.setFloat(wheel, travel);
    }

    /** Calls what the mixin class a woven wheel extends injects at the head of Trackwork's tick. */
    public static void tickHead(BlockEntity wheel) throws ReflectiveOperationException {
        // This calls every @Inject handler that targets exactly "tick" with its first @At at HEAD,
        // in getDeclaredMethods' unspecified order. A target written with a descriptor does not
        // match.
        for (Method method : wheel.getClass().getSuperclass().getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject != null && Arrays.asList(inject.method()).contains("tick")
                    && inject.at()[0].value().equals("HEAD")) {
                method.setAccessible(true);
                // The callback is not cancellable, so a handler calling cancel() on it throws.
                method.invoke(wheel, new CallbackInfo("tick", false));
            }
        }
    }

    private static String[] describe(Level level) {
        String[] rows = new String[STRIP.length];
        for (int x = 0; x < STRIP.length; x++) {
            BlockPos ground = new BlockPos(x, GROUND_Y, 0);
            rows[x] = level.m_8055_(ground) + " under " + level.m_8055_(ground.m_7494_()).m_60734_();
        }
        return rows;
    }

    /**
     * Trackwork's wheel as Mixin weaves it: the configured mixin class, with the wheel's speed and
     * suspension travel, and the mixin's injection called at the head of each tick.
     */
    public static final class WovenWheel extends MixinWheelBlockEntity {
        private final float speed;

        /**
         * facing is the wheel's facing on the ship; the ship's rotation turns it into the world
         * direction the wear spreads along.
         */
        public WovenWheel(Level level, Direction facing, float speed) throws ReflectiveOperationException {
            super(null, WHEEL_POS, WHEEL.m_49966_().m_61124_(HorizontalKineticBlock.HORIZONTAL_FACING, facing));
            this.f_58857_ = level;
            this.speed = speed;
            setWheelTravel(this, 1.0f);
        }

        @Override
        public float getWheelSpeed() {
            return speed;
        }

        /** Trackwork's tick, with what the mixin injects at its head. */
        public void tick() throws ReflectiveOperationException {
            // Only the head injection runs; nothing of Trackwork's own tick follows it.
            tickHead(this);
        }
    }
}
