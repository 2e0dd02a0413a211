/*
 * Three-argument function object that wraps a channel's receive value in a ReceiveResult,
 * replacing the CLOSED marker with a ClosedReceive that holds the channel's close cause. One
 * shared INSTANCE is built with the name and JVM signature of processResultSelectReceiveCatching.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveCatchingHandler extends ReflectiveFunctionBase implements StorageAction {
    public static final SelectReceiveCatchingHandler INSTANCE = new SelectReceiveCatchingHandler(3, ChannelRef.class, "processResultSelectReceiveCatching", "processResultSelectReceiveCatching(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ChannelRef channelRef = (ChannelRef) obj;
        AtomicLongFieldUpdater stateUpdater = ChannelRef.stateUpdater;
        // getClass() forces a NullPointerException when the channel is null.
        channelRef.getClass();
        if (obj3 == ChannelSymbols.CLOSED) {
            obj3 = new ClosedReceive(channelRef.getCloseCause());
        }
        return new ReceiveResult(obj3);
    }

    public SelectReceiveCatchingHandler(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
