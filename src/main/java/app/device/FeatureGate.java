/*
 * get returns false, so code guarded by it never takes its module branch.
 */
package app.device;

// Whether the LandaLio behaviour module is part of this build. It is not.
final class FeatureGate {
    private FeatureGate() {
    }

    static boolean get() {
        return false;
    }
}
