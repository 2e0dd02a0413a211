/*
 * A List that adds copying, a plain list view, indexed access and item insertion.
 */
package unnamed;

import java.util.List;

public interface SortedItemList extends List{
	SortedItemList copy();
	
	List asList();
	
	Object getItem(int index);
	void addItem(ListItem item);
}
