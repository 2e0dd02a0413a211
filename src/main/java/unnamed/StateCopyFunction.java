/*
 * Function that turns a WidgetItem into an updated copy. Depending on mode, it replaces either the
 * item's balance value or its item list with data from the shared StateSource.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

// Per-field state copy function: builds a new state from a source value.
public final class StateCopyFunction implements Function1 {
    public final StateSource source;
    public final byte mode;

    public StateCopyFunction(StateSource stateSource, byte b) {
        mode = b;
        source = stateSource;
    }

    @Override
    public Object invoke(Object obj) {
        // Mode 0 and every mode other than 1 build the same copy, with balance set to
        // source.value. Mode 1 instead installs source.items, wrapped in WidgetItems with true.
        switch (mode) {
            case 0:
                // getClass makes a null item fail with NullPointerException before copy is called.
                WidgetItem widgetItem = (WidgetItem) obj;
                widgetItem.getClass();
                return WidgetItem.copy(widgetItem, 0, null, null, null, null, null, 0, 0, null, null, 0L, null, null, null, widgetItem.balance.withValue(source.value), null, 98303);
            case 1:
                WidgetItem widgetItem2 = (WidgetItem) obj;
                widgetItem2.getClass();
                return WidgetItem.copy(widgetItem2, 0, null, null, null, null, null, 0, 0, null, null, 0L, new WidgetItems(source.items, true), null, null, null, null, 126975);
            default:
                WidgetItem widgetItem3 = (WidgetItem) obj;
                widgetItem3.getClass();
                return WidgetItem.copy(widgetItem3, 0, null, null, null, null, null, 0, 0, null, null, 0L, null, null, null, widgetItem3.balance.withValue(source.value), null, 98303);
        }
    }
}
