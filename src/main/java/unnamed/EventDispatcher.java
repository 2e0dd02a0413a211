/*
 * Runs market-data and account operations on the coroutine context held by the ClientContext. Each
 * method builds one coroutine object and passes it to CoroutineLauncher.withContext, returning
 * either its result or the suspension marker. The shared engine supplies both that context and the
 * first argument of every coroutine it creates.
 */
package unnamed;

import kotlin.Unit;

public final class EventDispatcher {
    public final ClientContext engine;

    public EventDispatcher(ClientContext clientContext) {
        this.engine = clientContext;
    }

    public final Object processRequest(MarketDataClient marketDataClient, AccountMode accountMode, ContinuationFrame continuationFrame) {
        ClientContext clientContext = this.engine;
        return CoroutineLauncher.withContext(clientContext.context, new AccountRequestCoroutine(clientContext, marketDataClient, accountMode, null, (byte) 1), continuationFrame);
    }

    public final Object processSession(InstrumentRequest instrumentRequest, AccountMode accountMode, ContinuationFrame continuationFrame) {
        ClientContext clientContext = this.engine;
        return CoroutineLauncher.withContext(clientContext.context, new InstrumentCoroutine(clientContext, instrumentRequest, accountMode, null, (byte) 1), continuationFrame);
    }

    public final Object dispatchByKind(MarketDataClient marketDataClient, String str, WatchListType watchListType, SuspendBlock block) {
        int ordinal = watchListType.ordinal();
        ClientContext clientContext = this.engine;
        // Ordinal 0 runs WatchListCoroutine as variant 2 and ordinal 1 runs it as variant 1. Any
        // other ordinal goes to Unreachable.fail, and null is returned if that call returns.
        if (ordinal != 0) {
            if (ordinal == 1) {
                return CoroutineLauncher.withContext(clientContext.context, new WatchListCoroutine(clientContext, marketDataClient, str, null, (byte) 1), block);
            }
            Unreachable.fail();
            return null;
        }
        return CoroutineLauncher.withContext(clientContext.context, new WatchListCoroutine(clientContext, marketDataClient, str, null, (byte) 2), block);
    }

    public final Object processMessage(MarketDataClient marketDataClient, CapitalAccount capitalAccount, ContinuationFrame continuationFrame) {
        String str = capitalAccount.accountId;
        AccountMode accountMode = capitalAccount.mode;
        ClientContext clientContext = this.engine;
        Object result = CoroutineLauncher.withContext(clientContext.context, new AccountUpdateCoroutine(clientContext, marketDataClient, str, accountMode, null), continuationFrame);
        // Any completed value is replaced by Unit, so callers see only COROUTINE_SUSPENDED or
        // Unit, never the coroutine's own result.
        if (result != SuspendMarker.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final Object handleEvent(MarketDataClient marketDataClient, ContinuationFrame continuationFrame) {
        ClientContext clientContext = this.engine;
        Object result = CoroutineLauncher.withContext(clientContext.context, new SessionCoroutine(clientContext, marketDataClient, null, (byte) 1), continuationFrame);
        // As in processMessage, a completed value collapses to Unit.
        if (result != SuspendMarker.COROUTINE_SUSPENDED) {
            result = Unit.INSTANCE;
        }
        return result == SuspendMarker.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
