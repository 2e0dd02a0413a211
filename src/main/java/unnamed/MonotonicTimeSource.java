/*
 * Singleton with no state; its toString names System.nanoTime() as the clock it stands for.
 */
package unnamed;

/**
 * Time source based on System.nanoTime().
 */
public final class MonotonicTimeSource {
    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    @Override
    public final String toString() {
        NanoClock.INSTANCE.getClass();
        return "TimeSource(System.nanoTime())";
    }
}
