/*
 * Waits for a future's result from coroutine code. A future that is already done is read at once,
 * and a failed future throws its cause rather than the ExecutionException wrapper. A pending
 * future instead gets a cancellable continuation that a listener resumes when the future
 * completes. Cancelling the coroutine runs an action tied to the future and its owner.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public abstract class WorkerWrapperUtils {
    public static final String TAG = LoggerFactory.createTag("WorkerWrapper");

    public static final Object awaitFutureResult(ListenableFutureCompat listenableFutureCompat, FutureOwner futureOwner, SuspendLambda suspendLambda) {
        try {
            Object obj;
            try {
                int interrupted = 0;
                if (listenableFutureCompat.isDone()) {
                    // get() on a completed future does not block, so on interruption the loop just
                    // retries until a value or an error comes back.
                    while (true) {
                        try {
                            obj = listenableFutureCompat.get();
                            break;
                        } catch (InterruptedException e) {
                            interrupted = 1;
                        } catch (Throwable th) {
                            if (interrupted != 0) {
                                // Restores the interrupt flag that an earlier get() cleared before
                                // the error propagates.
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                    }
                    if (interrupted != 0) {
                        Thread.currentThread().interrupt();
                    }
                    return obj;
                }
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                // A null cause throws NullPointerException here instead of rethrowing.
                cause.getClass();
                throw cause;
            }
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, ContinuationIntercept.intercepted(suspendLambda));
            cancellableContinuation.initCancellability();
            // The direct executor runs the listener on whichever thread completes the future.
            listenableFutureCompat.addListener(new FutureListener(listenableFutureCompat, cancellableContinuation), DirectExecutor.INSTANCE);
            cancellableContinuation.invokeOnCancellation(new FutureAwaitAction(futureOwner, listenableFutureCompat, (byte) 9));
            Object result = cancellableContinuation.getResult();
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // The continuation's result is returned as is to the suspend caller.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
