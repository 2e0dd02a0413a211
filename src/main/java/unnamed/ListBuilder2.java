package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListBuilder2 {
    public final ArrayList items;

    public ListBuilder2(Function1 initializer) {
        this.items = new ArrayList();
        // items exists before the initializer runs, so the callback can add to it.
        initializer.invoke(this);
    }
}
