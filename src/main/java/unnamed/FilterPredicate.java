/*
 * Kotlin one-argument function: modes 0 to 2 test whether the item is in the collection, and any
 * other mode keeps only the collection's elements in the item List, returning whether it changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Function1 {
    public final byte mode;
    public final Collection values;

    public FilterPredicate(Collection values, byte mode) {
        this.mode = mode;
        this.values = values;
    }

    @Override
    public final Object invoke(Object item) {
        switch (mode) {
            case 0:
                return values.contains(item);
            case 1:
                return values.contains(item);
            case 2:
                return values.contains(item);
            default:
                return ((List) item).retainAll(values);
        }
    }
}
