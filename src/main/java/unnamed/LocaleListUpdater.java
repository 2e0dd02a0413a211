/*
 * Builder that appends a list of items to the LocaleList message it wraps.
 */
package unnamed;

import java.util.ArrayList;

public final class LocaleListUpdater extends BuilderBase {
    public LocaleListUpdater(GeneratedMessage message) {
        super(message);
    }

    /**
     * Calls ensureBuilt before casting the wrapped instance to LocaleList and adding the elements
     * of list to it.
     */
    public final void addItems(ArrayList list) {
        ensureBuilt();
        ((LocaleList) this.instance).addAllItems(list);
    }
}
