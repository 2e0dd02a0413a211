/*
 * merge combines flow sources into a MergedFlow with an empty coroutine context, the value -2 and
 * the suspend overflow strategy, and uses an EmptyList when no sources are given; the static block
 * reads the default concurrency property with default 16, bounded from 1 to 2147483647.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class FlowUtilsKt {

    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        EnumEntriesFactory.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16L, 1L, 2147483647L);
    }

    public static final MergedFlow merge(FlowSource... flows) {
        Iterable iterable = flows.length == 0 ? EmptyList.INSTANCE : new ArrayIterable(flows, (byte) 0);
        return new MergedFlow(iterable, EmptyCoroutineContext.INSTANCE, -2, OverflowStrategy.SUSPEND);
    }
}
