/*
 * Declares the receiving side of a channel, on top of SendChannel: internal cancellation,
 * iteration, a select clause, a non-suspending receive, a suspending receive and suspending
 * collection.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface ChannelReceiver extends SendChannel {
    /**
     * Shared configuration constant, available to every implementation through the interface.
     */
    ChannelConfig DEFAULT = ChannelConfig.INSTANCE;

    void cancelInternal(CancellationException cancellationException);

    ChannelIterator iterator();

    InternalFileSource getSelectClause();

    Object tryReceive();

    Object receiveSuspending(Continuation continuation);

    Object collectSuspending(ContinuationImpl continuationImpl);
}
