/*
 * Handles uncaught exceptions: when the filter accepts a throwable, it runs the optional cleanup
 * and then all reporters in parallel on the IO dispatcher, passing each the cleanup's string
 * output. Afterwards, it always forwards the crash to the previous default handler, if there is
 * one.
 */
package com.ixrevan.sns.internal.core.exception

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

internal class CrashExceptionHandler(
    private val filter: ExceptionFilter,
    private val reporters: List<ExceptionSink>,
    private val cleanup: SdkCleanupLambda?,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private val dispatcher = Dispatchers.IO

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        AppLogger.i("SNSUncaughtExceptionHandler", "Got exception", throwable)

        try {
            // When isIgnored returns false, nothing is reported; only the log line below runs.
            if (filter.isIgnored(throwable)) {
                // Blocks the crashing thread until all reporters finish or four seconds pass.
                runBlocking(dispatcher) {
                    withTimeout(4000) {
                        // Cleanup finishes before any reporter starts, and both share the same
                        // four-second budget.
                        val output = cleanup?.invoke()
                        val jobs = reporters.map {
                            async {
                                // Catching per reporter keeps one failure from cancelling its
                                // sibling jobs in the shared scope.
                                try {
                                    it.handle(thread, throwable, output)
                                } catch (e: Exception) {
                                    AppLogger.e("SNSUncaughtExceptionHandler", "Reporter failed", e)
                                }
                            }
                        }
                        jobs.awaitAll()
                    }
                }
            } else {
                AppLogger.i("SNSUncaughtExceptionHandler", "Ignoring host application's exceptions")
            }
        } catch (t: Exception) {
            // An expired timeout also ends up here, since withTimeout throws a cancellation
            // exception.
            AppLogger.e("SNSUncaughtExceptionHandler", "Error while sending crash report", t)
        } finally {
            // Runs even when reporting failed, so the default handler still sees the crash.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
