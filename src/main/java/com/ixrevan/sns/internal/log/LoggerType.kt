/*
 * Keys of AppLogger's registry, and the values withTypes filters by.
 */
package com.ixrevan.sns.internal.log

/** Where a logger writes: the device log, or the server's log collection. */
enum class LoggerType {
    LOGCAT,
    KIBANA,
}
