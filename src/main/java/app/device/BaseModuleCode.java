/*
 * A static-only entry that forwards a segment number to the FingerprintGatherer singleton and
 * returns its answer, which may be null because the type is a boxed Long.
 */
package app.device;

// The tamper code of the SDK's base module, worked out by the native gatherer for a segment.
final class BaseModuleCode {
    private BaseModuleCode() {
    }

    static Long compute(int segment) {
        return FingerprintGatherer.getInstance().getTamperCode(segment);
    }
}
