// Stand-in for Valkyrien Skies' Ship: placed, not simulated. It owns shipyard chunks of a level,
// and the example and tests set its rotation and where it stands in the world.
package org.valkyrienskies.core.api.ships;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * A ship: blocks built in shipyard chunks, shown in the world turned by its rotation, with its
 * point in the shipyard at its position in the world.
 */
public class Ship {
    private static final Map<Level, List<Ship>> SHIPS = new WeakHashMap<>();

    public final Quaterniond rotation = new Quaterniond();
    public final Vector3d positionInWorld = new Vector3d();
    private final Vector3dc positionInShip;
    private final Set<ChunkPos> chunks;

    public Ship(Level level, Vector3dc positionInShip, ChunkPos... chunks) {
        this.positionInShip = new Vector3d(positionInShip);
        this.chunks = Set.of(chunks);
        SHIPS.computeIfAbsent(level, l -> new ArrayList<>()).add(this);
    }

    /** The ship of the level that owns the chunk of that block, else null. */
    public static Ship managing(Level level, BlockPos pos) {
        ChunkPos chunk = new ChunkPos(pos);
        for (Ship ship : SHIPS.getOrDefault(level, List.of())) {
            if (ship.chunks.contains(chunk)) {
                return ship;
            }
        }
        return null;
    }

    public Transform getTransform() {
        return () -> rotation;
    }

    /** Carries a shipyard point into the world; the vector is changed and returned. */
    public Vector3d shipToWorld(Vector3d point) {
        return point.sub(positionInShip).rotate(rotation).add(positionInWorld);
    }

    /**
     * Where the ship stands.
     */
    public interface Transform {
        Quaterniondc getShipToWorldRotation();
    }
}
