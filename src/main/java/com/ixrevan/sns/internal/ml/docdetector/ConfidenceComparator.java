/*
 * Sorts float arrays by element 4 in descending order, because the arguments are swapped before
 * comparing.
 */
package com.ixrevan.sns.internal.ml.docdetector;

import java.util.Comparator;

public final class ConfidenceComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        Float f1 = ((float[]) obj2)[4];
        Float f2 = ((float[]) obj1)[4];
        return f1.compareTo(f2);
    }
}
