/*
 * Records a crash as one log entry through a LogCacher: buildLogParams flattens the throwable into
 * text fields, and handle sends them as a suspending call.
 */
package com.ixrevan.sns.internal.core.exception;

import com.ixrevan.sns.internal.features.data.model.common.LogParams;
import com.ixrevan.sns.internal.log.cacher.LogCacher;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LogExceptionSink implements ExceptionSink {
    public final LogCacher sink;

    public LogExceptionSink(LogCacher sink) {
        this.sink = sink;
    }

    public static LogParams buildLogParams(String reason, Throwable e, String threadName) {
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter));
        StackTraceElement[] stackTrace = e.getStackTrace();
        // Only the top frame is used; with an empty stack trace the position becomes "unknown" and
        // the file name null.
        StackTraceElement stackTraceElement = (stackTrace.length == 0) ? null : stackTrace[0];
        String methodText = "uncaughtException";
        String positionText;
        if (stackTraceElement != null) {
            positionText = stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber();
        } else {
            positionText = "unknown";
        }
        String fileName = stackTraceElement != null ? stackTraceElement.getFileName() : null;
        String message = e.getMessage();

        // Null reason and message become empty strings, the third field is always null, and the
        // full printed trace goes last.
        return new LogParams(methodText, positionText, null, fileName, reason == null ? "" : reason, message == null ? "" : message, threadName, stringWriter.toString());
    }

    @Override
    public final Object handle(Thread thread, Throwable e, String reason, Continuation<? super Unit> continuation) {
        var params = buildLogParams(reason, e, thread.getName());
        var response = this.sink.send(params, continuation);
        // A suspended send passes the marker up so the caller resumes later; any other result
        // becomes Unit.
        return response == CoroutineSingletons.COROUTINE_SUSPENDED ? response : Unit.INSTANCE;
    }
}
