package com.ixrevan.sns.internal.core.presentation.android.location

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog
import unnamed.fl9
import unnamed.ii0
import unnamed.iy7
import unnamed.ojb
import unnamed.va1
import unnamed.ym2

/**
 * Controller for explicit-delivery location sources.
 *
 * Surfaces the acquisition state ([state]) for the consumer to render and
 * exposes a single [acquireLocation] call that:
 *  - publishes [AcquireLocation] on [state] so the UI can show a progress overlay
 *  - waits at most [ATTEMPT_TIMEOUT] for the provider's location reply
 *  - returns to [IdleState] once the wait ends
 *
 * @param logger Tagged logger for diagnostic output.
 */
class LocationAcquisitionController(
    private val logger: TaggedLog,
) {

    /**
     * Starts at IdleState, so readers of state see idle before any call.
     */
    private val stateHolder = iy7.a(IdleState)

    /** Current acquisition state. */
    val state = ii0.b(stateHolder)

    /**
     * Set only while acquireLocation runs, and cleared again in its finally block.
     */
    var acquisitionJob: va1? = null

    /**
     * Runs the explicit-delivery flow.
     *
     * @return The delivered location, or [AcquisitionTimedOut].
     */
    suspend fun acquireLocation(): LocationMessage {
        val coroutineScope = ii0.a()
        acquisitionJob = coroutineScope

        // The published window (10 minutes) is not the 30-second wait used below; the UI shows the
        // longer value.
        stateHolder.m(null, AcquireLocation(ACQUISITION_TIMEOUT))
        log("acquireLocation: started")
        try {
            // A null result means the 30-second wait ran out before a reply arrived.
            val result = fl9.K(ATTEMPT_TIMEOUT) { coroutineScope.p() }
            if (result == null) log("acquireLocation: timed out")
            return result ?: AcquisitionTimedOut
        } finally {
            acquisitionJob = null
            // Runs on success, timeout and cancellation alike, so the overlay is always taken
            // down.
            stateHolder.l(IdleState)
        }
    }

    private fun log(message: String) = TaggedLog.logDebugMessage(logger, "LocationAcquisitionController $message")

    companion object {
        /** Acquisition window published with [AcquireLocation]. */
        val ACQUISITION_TIMEOUT = ojb.q(10, ym2.MINUTES)

        /** Maximum wait for the location reply inside [acquireLocation]. */
        val ATTEMPT_TIMEOUT = ojb.q(30, ym2.SECONDS)
    }
}
