// Stand-in for Trackwork's SimpleWheelController: only its up vector is used.
package edn.stratodonut.trackwork.tracks.forces;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Drives the wheels of a ship.
 */
public final class SimpleWheelController {
    public static final Vector3dc UP = new Vector3d(0, 1, 0);

    private SimpleWheelController() {
    }
}
