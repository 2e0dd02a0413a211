package unnamed;

/**
 * Supplies a value when asked.
 */
public interface ValueProvider3 {
    /**
     * Returns an untyped Object that the caller must cast.
     */
    Object invoke();
}
