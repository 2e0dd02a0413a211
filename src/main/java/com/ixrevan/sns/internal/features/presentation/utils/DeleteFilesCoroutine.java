/*
 * Coroutine body that deletes each file in a list and logs one DocCapture debug line per file,
 * with its absolute path and whether File.delete returned true. It runs to completion in one call
 * without suspending, and create rebuilds the instance around the same list and helper.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.log.Loggers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteFilesCoroutine extends SuspendLambda implements Function2 {
    public final ArrayList files;
    public final DocumentCaptureHelper owner;

    public DeleteFilesCoroutine(ArrayList arg, DocumentCaptureHelper arg1, Continuation arg2) {
        super(2, arg2);
        this.files = arg;
        this.owner = arg1;
    }

    @Override
    public final Continuation create(Object arg, Continuation arg1) {
        return new DeleteFilesCoroutine(this.files, this.owner, arg1);
    }

    @Override
    public final Object invoke(Object arg, Object arg1) {
        return ((DeleteFilesCoroutine)this.create(((CoroutineScope)arg), ((Continuation)arg1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(arg);
        Iterable files = this.files;
        DocumentCaptureHelper helper = this.owner;
        Iterator iterator = ((Iterable)files).iterator();
        // An empty list deletes and logs nothing. A failed delete only yields false and the loop
        // moves on, so later files are still tried.
        while(iterator.hasNext()) {
            Object item = iterator.next();
            // Each item is cast to File, so a non-File element in the list throws
            // ClassCastException and stops the remaining deletions.
            boolean deleted = ((File)item).delete();
            DomainLogger utils = helper.deviceUtils;
            StringBuilder sb = new StringBuilder();
            sb.append("deleting ");
            sb.append(((File)item).getAbsolutePath());
            sb.append(" success=");
            sb.append(deleted);
            Loggers.shared.logger.d("DocCapture", sb.toString(), null);
        }
        return Unit.INSTANCE;
    }
}
