/*
 * Immutable record pairing a source and target class with the ValueConverter that maps between
 * them.
 */
package unnamed;

public final class ConverterEntry {
    public final ValueConverter converter;
    public final Class fromType;
    public final Class toType;

    public ConverterEntry(Class fromType, Class toType, ValueConverter converter) {
        this.converter = converter;
        this.fromType = fromType;
        this.toType = toType;
    }
}
