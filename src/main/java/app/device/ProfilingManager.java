/*
 * Carries the strong-auth bridge and one flag for a profiling run. computeCode returns 0 for every
 * module and segment, and getLibraryName applies the platform's library naming.
 */
package app.device;

// The profiling run's view of the SDK modules, handed to the collectors with each request.
class ProfilingManager {
    private final StrongAuthBridge strongAuthBridge;
    private final boolean flagged;

    ProfilingManager(StrongAuthBridge strongAuthBridge, boolean flagged) {
        this.strongAuthBridge = strongAuthBridge;
        this.flagged = flagged;
    }

    StrongAuthBridge getStrongAuthBridge() {
        return strongAuthBridge;
    }

    // Whether the server asked for the malicious-app status to be sent on every profile.
    boolean isFlagged() {
        return flagged;
    }

    // The tamper code a loaded module gives for a segment; 0 when the module is not loaded.
    Long computeCode(String moduleKey, int segment) {
        return 0L;
    }

    // The file name the platform gives a native library.
    String getLibraryName(String libName) {
        // On Android, mapLibraryName wraps the name as lib<name>.so; for example, "foo" gives
        // "libfoo.so".
        return System.mapLibraryName(libName);
    }
}
