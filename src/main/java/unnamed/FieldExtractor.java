/*
 * Stateless Function that returns a WrappedValue's value field; the one shared INSTANCE serves
 * every caller.
 */
package unnamed;

import java.util.function.Function;

public final class FieldExtractor implements Function {

    public static final FieldExtractor INSTANCE = new FieldExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((WrappedValue) obj).value;
    }
}
