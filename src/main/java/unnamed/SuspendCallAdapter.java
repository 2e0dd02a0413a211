/*
 * HTTP call method that hands each call to a CallAdapter. Kind 0 returns the adapted result
 * directly. Any other kind treats the method as a Kotlin suspend function and bridges the adapted
 * call into the caller's coroutine.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendCallAdapter extends HttpCallMethod {
    public final CallAdapter callAdapter;
    public final byte kind;

    public SuspendCallAdapter(RequestSpec requestSpec, HttpClientFactory clientFactory, ResponseBodyConverter converter, CallAdapter callAdapter, byte b) {
        super(requestSpec, clientFactory, converter);
        this.kind = b;
        this.callAdapter = callAdapter;
    }

    @Override
    public final Object adapt(HttpCall call, Object[] objArr) {
        Object result;
        byte b = this.kind;
        CallAdapter callAdapter = this.callAdapter;
        switch (b) {
            case 0:
                return callAdapter.adapt(call);
            default:
                // The last argument of a suspend method is its continuation
                AdaptedCall adaptedCall = (AdaptedCall) callAdapter.adapt(call);
                Continuation continuation = (Continuation) objArr[objArr.length - 1];
                try {
                    // The continuation is intercepted and wrapped in a cancellable handle.
                    // Cancellation is wired up before enqueue, so a cancel arriving while the
                    // request runs reaches the adapted call.
                    CancellableContinuationHandle cv = new CancellableContinuationHandle(1, ContinuationUtils.intercepted(continuation));
                    cv.initCancellability();
                    cv.onCancellation(new CallCancellationHandler(adaptedCall, (byte) 1));
                    // The enqueued callback gets the handle, which is the path by which the
                    // response returns to the coroutine.
                    adaptedCall.enqueue(new ContinuationCallback(cv));
                    // Whatever getResult gives is returned unchanged, whether a direct value or
                    // the suspended marker.
                    Object p = cv.getResult();
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    return p;
                } catch (Exception e) {
                    // A failure during setup is delivered through the continuation, and the method
                    // reports suspension instead of throwing.
                    AwaitAllHelper.suspendAndThrow(e, continuation);
                    result = CoroutineSingletons.COROUTINE_SUSPENDED;
                    return result;
                }
        }
    }
}
