/*
 * A raw List that also exposes a current element through getCurrent.
 */
package unnamed;

import java.util.List;

public interface ValueList extends List {
    Object getCurrent();
}
