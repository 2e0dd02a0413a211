/*
 * Coroutine body that deletes one captured image's file and writes a debug line under the
 * DocCapture tag with the path and the outcome. It does its work in a single pass without
 * suspending, and create copies the image and helper into a fresh instance for each run.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.internal.features.data.model.common.CapturedImage;
import com.ixrevan.sns.internal.log.Loggers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2 {
    public final CapturedImage action;
    public final DocumentCaptureHelper owner;

    public DeleteFileCoroutine(CapturedImage arg, DocumentCaptureHelper arg1, Continuation arg2) {
        super(2, arg2);
        this.action = arg;
        this.owner = arg1;
    }

    @Override
    public final Continuation create(Object arg, Continuation arg1) {
        return new DeleteFileCoroutine(this.action, this.owner, arg1);
    }

    @Override
    public final Object invoke(Object arg, Object arg1) {
        return ((DeleteFileCoroutine)this.create(((CoroutineScope)arg), ((Continuation)arg1))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        String path = null;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(arg);
        // success stays null when the image has no file; otherwise it is the Boolean from
        // File.delete, which is false when deletion fails.
        Boolean success = this.action.file != null ? Boolean.valueOf(this.action.file.delete()) : null;
        if(this.action.file != null) {
            path = this.action.file.getAbsolutePath();
        }
        // Example: with no file the log reads "deleting null success=null"; with a file that was
        // deleted it reads the absolute path followed by success=true.
        StringBuilder sb = new StringBuilder();
        sb.append("deleting ");
        sb.append(path);
        sb.append(" success=");
        sb.append(success);
        Loggers.shared.logger.d("DocCapture", sb.toString(), null);
        return Unit.INSTANCE;
    }
}
