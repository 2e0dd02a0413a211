/*
 * Declares a produce operation that returns a ListenableFuture. A static helper fills in default
 * arguments chosen by a bit mask.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface ChannelProducer extends ListenableFuture {
    ListenableFuture produce(CoroutineContext coroutineContext, int i, OverflowStrategy overflowStrategy);

    /**
     * Bit 1 of i2 substitutes EmptyCoroutineContext, bit 2 sets i to -3, and bit 4 sets SUSPEND.
     * For example, i2 = 5 replaces the context and the strategy but keeps the caller's i.
     */
    static ListenableFuture produceWithDefaults(ChannelProducer channelProducer, CoroutineContext coroutineContext, int i, OverflowStrategy overflowStrategy, int i2) {
        if ((i2 & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i2 & 2) != 0) {
            i = -3;
        }
        if ((i2 & 4) != 0) {
            overflowStrategy = OverflowStrategy.SUSPEND;
        }
        return channelProducer.produce(coroutineContext, i, overflowStrategy);
    }
}
