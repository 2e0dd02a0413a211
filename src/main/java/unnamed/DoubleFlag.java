/*
 * A measurement flag named measurement.test.double_flag that holds a double: parseValue reads text
 * with Double.parseDouble and throws on text that is not a number, and the cached value is kept in
 * a volatile field.
 */
package unnamed;

public final class DoubleFlag extends MeasurementFlag {
    public volatile double value;

    public DoubleFlag(FlagSource source) {
        super("measurement.test.double_flag", source);
    }

    @Override
    public final Object parseValue(String string) {
        return Double.parseDouble(string);
    }

    @Override
    public final Object castValue(Object obj) {
        return (Double) obj;
    }

    @Override
    public final Object getCachedValue() {
        return this.value;
    }

    @Override
    public final void setCachedValue(Object obj) {
        this.value = (Double) obj;
    }
}
