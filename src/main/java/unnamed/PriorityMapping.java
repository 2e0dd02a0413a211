/*
 * Translates between three Priority constants and the integers 0, 1 and 2 in both directions. The
 * static block fills the HashMap first and then builds the SparseArray from it, so the two lookups
 * stay inverses.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray valueToPriority;
    public static final HashMap priorityToValue;

    static {
        HashMap map = new HashMap();
        priorityToValue = map;
        valueToPriority = new SparseArray();
        map.put(Priority.DEFAULT, 0);
        map.put(Priority.VERY_LOW, 1);
        map.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) map.keySet()) {
            // SparseArray.append also accepts keys that arrive out of ascending order, so HashMap
            // iteration order does not matter.
            valueToPriority.append(((Integer) map.get(priority)).intValue(), priority);
        }
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        if (priority != null) {
            return priority;
        }
        // Any unmapped value, for example 3, reaches this failure helper.
        CoroutineErrors.fail("Unknown Priority for value " + value);
        return null;
    }

    public static int toValue(Priority priority) {
        Integer num = (Integer) priorityToValue.get(priority);
        if (num != null) {
            return num.intValue();
        }
        ElementAssertions.failWithValue(priority, "PriorityMapping is missing known Priority value ");
        return 0;
    }
}
