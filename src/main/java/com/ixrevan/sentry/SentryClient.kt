/*
 * Turns a thread and a throwable into a flat SentryEvent of strings for the crash reporter; the
 * client keeps the CoroutineScope it was made with.
 */
package com.ixrevan.sentry

import kotlinx.coroutines.CoroutineScope

/** A crash as the SDK's crash reporter sends it: the thread, the exception and the cleanup's output. */
class SentryEvent(val thread: String, val exception: String, val message: String, val stacktrace: String, val reason: String?)

/** The SDK's crash reporter, for the session whose [scope] it was made in. */
class SentryClient(val scope: CoroutineScope) {
    /**
     * Never returns null despite the nullable type. orEmpty stands in for a null message, and
     * stackTraceToString includes causes and suppressed exceptions.
     */
    fun createEvent(thread: Thread, e: Throwable, reason: String?): SentryEvent? =
        SentryEvent(thread.name, e.javaClass.name, e.message.orEmpty(), e.stackTraceToString(), reason)
}
