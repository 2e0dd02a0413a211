/*
 * Suspending destination that takes a crashed thread, its throwable and a reason.
 */
package com.ixrevan.sns.internal.core.exception;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ExceptionSink {
    Object handle(Thread thread, Throwable e, String reason, Continuation<? super Unit> continuation);
}
