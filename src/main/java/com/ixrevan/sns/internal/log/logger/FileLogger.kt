/*
 * Turns each Logger call into an event map for LogCacher; the level becomes a text field instead
 * of a log priority.
 */
package com.ixrevan.sns.internal.log.logger

import com.ixrevan.sns.internal.log.Logger
import com.ixrevan.sns.internal.log.cacher.LogCacher

/** The KIBANA logger: each line goes to the log cacher, which sends it to the server. */
class FileLogger(private val cacher: LogCacher) : Logger {

    private fun write(level: String, tag: String, message: String, throwable: Throwable?) {
        // linkedMapOf keeps the fields in insertion order: level, tag, message, time, then
        // stacktrace.
        val event = linkedMapOf("level" to level, "tag" to tag, "message" to message, "time" to System.currentTimeMillis().toString())
        // Events without a throwable have no stacktrace key at all.
        throwable?.let { event["stacktrace"] = it.stackTraceToString() }
        cacher.cache(event)
    }

    override fun v(tag: String, message: String, throwable: Throwable?) = write("VERBOSE", tag, message, throwable)
    override fun d(tag: String, message: String, throwable: Throwable?) = write("DEBUG", tag, message, throwable)
    override fun i(tag: String, message: String, throwable: Throwable?) = write("INFO", tag, message, throwable)
    override fun w(tag: String, message: String, throwable: Throwable?) = write("WARN", tag, message, throwable)
    override fun e(tag: String, message: String, throwable: Throwable?) = write("ERROR", tag, message, throwable)
}
