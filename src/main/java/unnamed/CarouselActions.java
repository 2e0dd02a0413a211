/*
 * Combines List and MappedMarker into one type without adding members.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface CarouselActions extends List, Collection, MappedMarker {
}
