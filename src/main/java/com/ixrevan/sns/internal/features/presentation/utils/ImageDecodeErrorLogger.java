/*
 * Suspending block that reports a failed image decode. It keeps the caught Throwable and, once run
 * in a coroutine scope, writes a single error entry "Can't decode image" with that Throwable. The
 * entry goes through a logger built for one logger type, with a tag derived from the scope. invoke
 * goes through create, which builds a fresh instance holding the same Throwable and the scope in
 * L$0, and then runs invokeSuspend on that fresh instance.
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

public final class ImageDecodeErrorLogger extends SuspendLambda implements Function2 {
    public Object L$0;
    public final Throwable $throwable;

    public ImageDecodeErrorLogger(Throwable th, Continuation continuation) {
        // Arity 2 matches invoke, which takes the scope and then the continuation.
        super(2, continuation);
        this.$throwable = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ImageDecodeErrorLogger imageDecodeErrorLogger = new ImageDecodeErrorLogger(this.$throwable, continuation);
        imageDecodeErrorLogger.L$0 = obj;
        return imageDecodeErrorLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((ImageDecodeErrorLogger) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        AppLogger.forTypes(ArrayUtils.listOf(new LoggerType[]{LoggerType.KIBANA})).e(LogTagFactory.tagFor(coroutineScope), "Can't decode image", this.$throwable);
        return Unit.INSTANCE;
    }
}
