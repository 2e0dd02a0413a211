/*
 * Lazy Sequence that pairs a source sequence with a required predicate and a boolean flag. Each
 * iterator call returns a new FilteringIterator over this object, and the work happens in that
 * iterator.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class FilteringSequence implements Sequence {
    public final boolean flag;
    public final Function1 predicate;
    public final Sequence source;

    public FilteringSequence(Sequence sequence, boolean flag, Function1 function1) {
        if (function1 != null) {
            this.source = sequence;
            this.flag = flag;
            this.predicate = function1;
            return;
        }
        throw null;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
