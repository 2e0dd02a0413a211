/*
 * Static helpers that either write to Android's log under the tag CoroutineErrors or throw. raise
 * and failCheck throw IllegalStateException; reject and failRequirement throw
 * IllegalArgumentException.
 */
package unnamed;

// Helper the shrinker made by merging: throw helpers for failed checks.
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    public static void warn(String message) {
        android.util.Log.w("CoroutineErrors", message);
    }

    /**
     * Declared void but never returns normally, so code after a call to it does not run.
     */
    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void logError(String message) {
        android.util.Log.e("CoroutineErrors", message);
    }
}
