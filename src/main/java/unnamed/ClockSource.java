/*
 * Declares a clock interface whose default methods all return zero: the two long methods return 0
 * and the other two return a Duration2 built from 0.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ClockSource {

    default Object engagementTimeBasedOnEngagement(long factor, long window, Continuation continuation) {
        return new Duration2(0L);
    }

    default long offsetBeforeTick(int idx0, long idx1) {
        return 0L;
    }

    default long tickToEpochMs(long idx0, long idx2, int idx3) {
        return 0L;
    }

    default Object timeMsUntil(long currentMs, Continuation continuation) {
        return new Duration2(0L);
    }
}
