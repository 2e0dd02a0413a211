/*
 * Suspend task that, depending on its mode, runs one of two actions inside a coroutine scope
 * through CoroutineHelpers.runInScope.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DataFetchTask implements SuspendTask {
    public final byte mode;
    public final ImageRepository repository;
    public final ImageRequestParams source;

    public DataFetchTask(ImageRepository repository, ImageRequestParams source, byte mode) {
        this.mode = mode;
        this.repository = repository;
        this.source = source;
    }

    @Override
    public Object execute(Continuation continuation) {
        byte mode = this.mode;
        // The continuation must be a ContinuationImpl, or this cast throws.
        ContinuationImpl continuationImpl = (ContinuationImpl) continuation;
        switch (mode) {
            case 0:
                // Mode 0 runs a ClickAction with sub-kind 1. Every other mode runs an
                // ActionInvoker with sub-kind 6. Both take this task as their target.
                return CoroutineHelpers.runInScope(new ClickAction(this, (byte) 1), continuationImpl);
            default:
                return CoroutineHelpers.runInScope(new ActionInvoker(this, (byte) 6), continuationImpl);
        }
    }
}
