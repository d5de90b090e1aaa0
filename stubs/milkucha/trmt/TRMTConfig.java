// Stand-in for TRMT's config: its erosion toggles, multipliers and thresholds, with their defaults.
package milkucha.trmt;

/**
 * How erosion behaves: which kinds wear, how much a step counts, and how many steps a kind takes.
 */
public final class TRMTConfig {
    private static final TRMTConfig INSTANCE = new TRMTConfig();

    public final ErosionMultipliers erosionMultipliers = new ErosionMultipliers();
    public final ErosionToggles erosion = new ErosionToggles();
    public final ErosionThresholds erosionThresholds = new ErosionThresholds();

    public static TRMTConfig get() {
        return INSTANCE;
    }

    /**
     * What one step counts, on foot and mounted.
     */
    public static final class ErosionMultipliers {
        public float player = 1.0f;
        public float mounted = 2.0f;
    }

    /**
     * Which kinds of block wear.
     */
    public static final class ErosionToggles {
        public boolean vegetationEnabled = true;
        public boolean grassEnabled = true;
        public boolean dirtEnabled = true;
        public boolean sandEnabled = true;
        public boolean leavesEnabled = true;
    }

    /**
     * The steps each kind takes before it changes.
     */
    public static final class ErosionThresholds {
        public final Threshold grass = new Threshold(6, 0);
        public final Threshold dirt = new Threshold(5, 0);
        public final Threshold sand = new Threshold(4, 0);
        public final Threshold leaves = new Threshold(2, 0.5f);
        public final Threshold vegetation = new Threshold(3, 0.5f);
    }

    /**
     * The steps a kind takes before it changes, and the chance that a broken block drops itself.
     */
    public static final class Threshold {
        public float threshold;
        public float dropChance;

        Threshold(float threshold, float dropChance) {
            this.threshold = threshold;
            this.dropChance = dropChance;
        }
    }
}
