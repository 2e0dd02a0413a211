/*
 * Holds a mutable list of items that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemHolder
{
    public final ArrayList items;
    
    public ItemHolder() {
        this.items = new ArrayList();
    }
}
