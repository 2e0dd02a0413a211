/*
 * Orders SortItems with placeholders last, using either natural key order or a sort function.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class SortKeyComparator implements Comparator {

    public final SortFunction sortFunction;
    public final SortContext sortContext;

    public SortKeyComparator(SortFunction sortFunction, SortContext sortContext) {
        this.sortFunction = sortFunction;
        this.sortContext = sortContext;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SortItem left = (SortItem) o1;
        SortItem right = (SortItem) o2;
        // Placeholders sort after every real item and tie with each other.
        if (left instanceof PlaceholderItem) {
            return (right instanceof PlaceholderItem) ? 0 : 1;
        } else if (right instanceof PlaceholderItem) {
            return -1;
        }
        if (sortFunction == null) {
            return left.key().compareTo(right.key());
        }
        List args = Arrays.asList(new SortItem[]{left, right});
        // Only the sign of the function's number is kept: -3.5 gives -1, 0.2 gives 1, and NaN
        // casts to 0.
        return (int) Math.signum(((Number) sortFunction.evaluate(sortContext, args).getNumber()).doubleValue());
    }
}
