/*
 * Adds no behavior of its own and hands its WrapperSource to BaseAdapter2.
 */
package unnamed;

public final class FilteredWrapper extends BaseAdapter2 {
    public FilteredWrapper(WrapperSource source) {
        super(source);
    }
}
