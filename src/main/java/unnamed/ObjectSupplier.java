package unnamed;

/**
 * Supplies a value when asked.
 */
public interface ObjectSupplier {
    /**
     * Returns an untyped Object that the caller must cast.
     */
    Object invoke();
}
