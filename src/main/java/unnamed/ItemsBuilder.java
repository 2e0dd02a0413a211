/*
 * The initializer receives this builder and fills the raw, untyped items list in place.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ItemsBuilder {
    public final ArrayList items;

    public ItemsBuilder(Function1 initializer) {
        this.items = new ArrayList();
        // items exists before the initializer runs, so the callback can add to it.
        initializer.invoke(this);
    }
}
