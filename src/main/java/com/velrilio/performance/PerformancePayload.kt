/*
 * Builds the performance plugin's reply object.
 */
package com.velrilio.performance

import com.getcapacitor.JSObject

/**
 * What fetchPerformanceData answers and performanceChanged sends: the live state with the device
 * score and where the reading came from.
 */
internal object PerformancePayload {
    /**
     * apply changes and returns the given state object itself, overwriting any "score" or "from"
     * already in it.
     */
    fun payload(score: Int, state: JSObject, from: String): JSObject = state.apply {
        put("score", score)
        put("from", from)
    }
}
