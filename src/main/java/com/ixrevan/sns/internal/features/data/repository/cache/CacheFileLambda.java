/*
 * Suspend lambda that creates a file with the given name in the cache directory of the
 * CacheStore's Context and returns it. invoke builds a fresh copy through create, with the
 * coroutine scope stored, and then runs invokeSuspend, which never suspends. If creating the file
 * throws, the error is logged under a tag derived from the scope and the same File is returned
 * anyway.
 */
package com.ixrevan.sns.internal.features.data.repository.cache;

import com.ixrevan.sns.internal.log.AppLogger;
import com.ixrevan.sns.internal.log.LogTagFactory;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class CacheFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheStore contextHolder;
    public final String fileName;
    /**
     * Set by create to the coroutine scope; invokeSuspend reads it only to derive the log tag.
     */
    public Object scope;

    public CacheFileLambda(final CacheStore contextHolder, final String fileName, final Continuation continuation) {
        super(2, continuation);
        this.contextHolder = contextHolder;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        final CacheFileLambda cacheFileLambda = new CacheFileLambda(this.contextHolder, this.fileName, continuation);
        cacheFileLambda.scope = scope;
        return cacheFileLambda;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.scope;
        final File file = new File(this.contextHolder.context.getCacheDir(), this.fileName);
        try {
            // createNewFile returns false when the file already exists; that result is ignored, so
            // an existing file is returned as it is.
            file.createNewFile();
            return file;
        }
        catch (final Exception ex) {
            final AppLogger appLogger = AppLogger.INSTANCE;
            final String tag = LogTagFactory.INSTANCE.tagOf(coroutineScope);
            String message;
            // An exception may carry no message; an empty string is logged in that case.
            if ((message = ex.getMessage()) == null) {
                message = "";
            }
            appLogger.e(tag, message, ex);
            // The File is returned on failure too, so the caller may get a path that does not
            // exist on disk.
            return file;
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CacheFileLambda)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
