/*
 * Suspending block that logs a failed PDF decode. It holds the caught Throwable and, when run in a
 * coroutine scope, sends one error entry "Can't decode PDF" with that Throwable to a logger
 * limited to a single logger type, tagged from the scope. invoke calls create, which makes a new
 * instance sharing the Throwable and storing the scope in L$0, and runs invokeSuspend on that new
 * instance.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.log.AppLogger;
import com.ixrevan.sns.internal.log.LogTagFactory;
import com.ixrevan.sns.internal.log.LoggerType;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.ArrayUtils;
import kotlinx.coroutines.CoroutineScope;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PdfDecodeErrorLogger extends SuspendLambda implements Function2 {
    public Object L$0;
    public final Throwable $throwable;

    public PdfDecodeErrorLogger(Throwable th, Continuation continuation) {
        super(2, continuation);
        this.$throwable = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PdfDecodeErrorLogger pdfDecodeErrorLogger = new PdfDecodeErrorLogger(this.$throwable, continuation);
        pdfDecodeErrorLogger.L$0 = obj;
        return pdfDecodeErrorLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // The receiver itself is not run; only the copy from create carries the scope that
        // invokeSuspend reads from L$0.
        return ((PdfDecodeErrorLogger) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        AppLogger.forTypes(ArrayUtils.listOf(new LoggerType[]{LoggerType.KIBANA})).e(LogTagFactory.tagFor(coroutineScope), "Can't decode PDF", this.$throwable);
        return Unit.INSTANCE;
    }
}
