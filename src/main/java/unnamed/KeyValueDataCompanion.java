package unnamed;

/**
 * Returns KeyValueData's serializer, taken from its shared lazy delegate instead of building a new
 * one per call.
 */
public final class KeyValueDataCompanion {
    public final KSerializer serializer() {
        Lazy lazy = KeyValueData.$cachedSerializer$delegate;
        return (KSerializer) lazy.getValue();
    }
}
