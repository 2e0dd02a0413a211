/*
 * Enumerates three modes: automatic, enabled and disabled.
 */
package unnamed;

public enum FeatureMode {
    AUTOMATIC,
    ENABLED,
    DISABLED
}
