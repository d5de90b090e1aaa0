// Stand-in for TRMT's ErosionEntry: the wear recorded at one position.
package milkucha.trmt.erosion;

/**
 * The steps taken on a block so far, against the steps its kind takes.
 */
public class ErosionEntry {
    private final float threshold;
    private float walkedOnCount;

    ErosionEntry(float threshold) {
        this.threshold = threshold;
    }

    void step(float amount) {
        walkedOnCount += amount;
    }

    public float getWalkedOnCount() {
        return walkedOnCount;
    }

    public float getThreshold() {
        return threshold;
    }
}
