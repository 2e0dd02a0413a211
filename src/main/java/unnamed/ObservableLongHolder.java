/*
 * Modifier node that holds a long and reports each change to a listener. It always reports itself
 * active.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObservableLongHolder extends ModifierNode implements LongObservable {
    public Function1 listener;
    public long value;

    @Override // unnamed.ModifierNode
    public final boolean isActive() {
        return true;
    }

    @Override // unnamed.LongObservable
    public final void setValue(long j) {
        // Setting an equal value does nothing, so the listener fires only on real changes.
        if (!LongValue.areEqual(this.value, j)) {
            // The listener runs before the field is updated, so during the callback value still
            // holds the old number. A null listener throws here and the value stays unchanged.
            this.listener.invoke(new LongValue(j));
            this.value = j;
        }
    }
}
