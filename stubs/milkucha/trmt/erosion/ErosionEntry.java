// Stand-in for TRMT's ErosionEntry: the wear recorded at one position.
package milkucha.trmt.erosion;

/**
 * The steps taken on a block so far, against the steps its kind takes, and when it last changed.
 */
public class ErosionEntry {
    private final float threshold;
    private float walkedOnCount;
    private long lastUpdate;

    ErosionEntry(float threshold, long gameTime) {
        this.threshold = threshold;
        this.lastUpdate = gameTime;
    }

    void step(float amount, long gameTime) {
        walkedOnCount += amount;
        lastUpdate = gameTime;
    }

    public float getWalkedOnCount() {
        return walkedOnCount;
    }

    public float getThreshold() {
        return threshold;
    }
}
