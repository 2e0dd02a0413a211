/*
 * Merges the second map-like target into the first: an empty second returns the first unchanged,
 * otherwise entries go into the first if mutable or into a mutable copy.
 */
package unnamed;

public final class MergeUtil {
    public static MergeTarget merge(Object obj, Object obj2) {
        MergeTarget mergeTarget = (MergeTarget) obj;
        MergeTarget mergeTarget2 = (MergeTarget) obj2;
        if (!mergeTarget2.isEmpty()) {
            // Copying keeps an immutable first argument unchanged.
            MergeTarget mergeTarget3 = mergeTarget.isMutable() ? mergeTarget : mergeTarget.copyMutable();
            mergeTarget3.putAll(mergeTarget2);
            return mergeTarget3;
        }
        return mergeTarget;
    }
}
