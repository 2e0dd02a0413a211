/*
 * Holds session-wide analytics values keyed by GlobalStatePayload in a map shared across threads.
 */
package com.ixrevan.sns.internal.core.analytics

import java.util.concurrent.ConcurrentHashMap

/** What the analytics events of the session share, such as the step being taken. */
object AnalyticsState {
    /**
     * As a ConcurrentHashMap it rejects null keys and values, so remove a key rather than storing
     * null.
     */
    val globalState: MutableMap<GlobalStatePayload, Any> = ConcurrentHashMap()
}

/** The keys of [AnalyticsState.globalState]. */
enum class GlobalStatePayload {
    IdDocType,
    IdDocSubType,
}
