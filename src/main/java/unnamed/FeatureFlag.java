/*
 * Flag that reports disabled unless an implementer overrides isEnabled.
 */
package unnamed;

public interface FeatureFlag extends ThreeOperandLookup {
    @Override
    default boolean isEnabled() {
        return false;
    }
}
