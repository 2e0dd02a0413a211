/*
 * Fans each log call out to every logger held in one shared, concurrent registry keyed by
 * LoggerType. Only the device-log writer is present at first. Other loggers are put into the same
 * map at runtime, and every later call picks them up, including calls through views made earlier
 * by withTypes or logger. Those views read the map on each write instead of copying it. A logger
 * put under an existing type replaces the old one.
 */
package com.ixrevan.sns.internal.log

import android.util.Log
import com.ixrevan.sns.core.SNSMobileSDK
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's logger: each line goes to every registered logger; the device log has it only while
 * the SDK runs in debug mode.
 */
object AppLogger {

    /** The loggers by where they write; the file logger joins as KIBANA when the SDK starts. */
    @JvmField
    val loggers: MutableMap<LoggerType, Logger> = ConcurrentHashMap<LoggerType, Logger>().apply {
        // Registered at construction, so lines logged before any other logger joins still reach
        // the device log in debug mode.
        put(LoggerType.LOGCAT, LogcatLogger)
    }

    /** A logger that writes only to the given kinds. */
    @JvmStatic
    fun withTypes(types: Set<LoggerType>): Logger = Selected { it in types }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, message: String, throwable: Throwable? = null) = all { it.v(tag, message, throwable) }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, message: String, throwable: Throwable? = null) = all { it.d(tag, message, throwable) }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, message: String, throwable: Throwable? = null) = all { it.i(tag, message, throwable) }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) = all { it.w(tag, message, throwable) }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) = all { it.e(tag, message, throwable) }

    /**
     * Iterating a ConcurrentHashMap's values never throws on concurrent changes, so loggers can be
     * added or removed while others log; each call sees the map as it is at that moment.
     */
    private inline fun all(write: (Logger) -> Unit) = loggers.values.forEach(write)

    /** This logger, as `AppLogger.instance.logger` reaches it. */
    val instance: AppLogger get() = this

    /** Writes to every registered logger. */
    val logger: Logger = Selected { true }

    private class Selected(private val accept: (LoggerType) -> Boolean) : Logger {
        /**
         * The filter runs on every write and for every entry. So withTypes(setOf(KIBANA)) sends
         * nothing until a KIBANA logger is registered, and sends everything after that.
         */
        private fun each(write: (Logger) -> Unit) = loggers.forEach { (type, logger) -> if (accept(type)) write(logger) }
        override fun v(tag: String, message: String, throwable: Throwable?) = each { it.v(tag, message, throwable) }
        override fun d(tag: String, message: String, throwable: Throwable?) = each { it.d(tag, message, throwable) }
        override fun i(tag: String, message: String, throwable: Throwable?) = each { it.i(tag, message, throwable) }
        override fun w(tag: String, message: String, throwable: Throwable?) = each { it.w(tag, message, throwable) }
        override fun e(tag: String, message: String, throwable: Throwable?) = each { it.e(tag, message, throwable) }
    }

    private object LogcatLogger : Logger {
        private fun write(priority: Int, tag: String, message: String, throwable: Throwable?) {
            // Debug mode is checked on every line, not at registration, so switching it takes
            // effect on the next call.
            if (!SNSMobileSDK.isDebug()) return
            // With a throwable, its full stack trace follows the message after a newline, in the
            // same entry.
            Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
        override fun v(tag: String, message: String, throwable: Throwable?) = write(Log.VERBOSE, tag, message, throwable)
        override fun d(tag: String, message: String, throwable: Throwable?) = write(Log.DEBUG, tag, message, throwable)
        override fun i(tag: String, message: String, throwable: Throwable?) = write(Log.INFO, tag, message, throwable)
        override fun w(tag: String, message: String, throwable: Throwable?) = write(Log.WARN, tag, message, throwable)
        override fun e(tag: String, message: String, throwable: Throwable?) = write(Log.ERROR, tag, message, throwable)
    }
}
