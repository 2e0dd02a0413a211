/*
 * Immutable holder of an integer threshold and two boolean flags, all set once in the constructor.
 */
package unnamed;

public final class ThresholdFlags {
    public final int threshold;
    public final boolean enabled;
    public final boolean visible;

    public ThresholdFlags(int threshold, boolean enabled, boolean visible) {
        this.threshold = threshold;
        this.enabled = enabled;
        this.visible = visible;
    }
}
