/*
 * Turns a TimeoutCancellationError into a logged CameraPreviewTimeoutException and rethrows any
 * other throwable unchanged. It never returns normally, and it ignores the emitter argument.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.log.logger.AppLogger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;
import unnamed.TimeoutCancellationError;

public final class TimeoutErrorHandler extends SuspendLambda implements StorageAction {
    public Throwable L$0;

    public TimeoutErrorHandler(Continuation continuation) {
        super(3, continuation);
    }

    @Override // unnamed.StorageAction
    public final Object invoke(Object emitter, Object th, Object continuation) {
        TimeoutErrorHandler timeoutErrorHandler = new TimeoutErrorHandler((Continuation) continuation);
        timeoutErrorHandler.L$0 = (Throwable) th;
        return timeoutErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        Throwable th = this.L$0;
        // The timeout is logged at debug level under the Prooface tag, then wrapped in
        // CameraPreviewTimeoutException.
        if (th instanceof TimeoutCancellationError) {
            AppLogger.INSTANCE.d("Prooface", "ImageGathering phase: Camera preview init timeout.", (Throwable) th);
            throw new CameraPreviewTimeoutException(th);
        }
        // A null throwable fails the instanceof test, and throwing null raises
        // NullPointerException.
        throw sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
