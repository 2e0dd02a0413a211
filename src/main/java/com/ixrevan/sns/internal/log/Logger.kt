/*
 * The five-level contract that AppLogger's views, the device-log writer and FileLogger implement;
 * the throwable defaults to null.
 */
package com.ixrevan.sns.internal.log

/** Writes log lines under a tag, with an optional failure. */
interface Logger {
    fun v(tag: String, message: String, throwable: Throwable? = null)

    fun d(tag: String, message: String, throwable: Throwable? = null)

    fun i(tag: String, message: String, throwable: Throwable? = null)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)
}
