package com.ixrevan.sns.internal.core.presentation.android.location

import com.ixrevan.sns.internal.features.domain.utils.TaggedLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Controller for explicit-delivery location sources.
 *
 * Surfaces the acquisition state ([stateFlow]) for the consumer to render and
 * exposes a single [acquireLocation] call that:
 *  - publishes [AcquireLocation] on [stateFlow] so the UI can show a progress overlay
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
    private val stateHolder = MutableStateFlow<LocationAction>(IdleState)

    /** Current acquisition state. */
    val stateFlow = stateHolder.asStateFlow()

    /**
     * Set only while acquireLocation runs, and cleared again in its finally block.
     */
    var pendingResult: CompletableDeferred<LocationMessage>? = null

    /**
     * Runs the explicit-delivery flow.
     *
     * @return The delivered location, or [AcquisitionTimedOut].
     */
    suspend fun acquireLocation(): LocationMessage {
        val coroutineScope = CompletableDeferred<LocationMessage>()
        pendingResult = coroutineScope

        // The published window (10 minutes) is not the 30-second wait used below; the UI shows the
        // longer value.
        stateHolder.value = AcquireLocation(ACQUISITION_TIMEOUT.inWholeMilliseconds)
        log("acquireLocation: started")
        try {
            // A null result means the 30-second wait ran out before a reply arrived.
            val result = withTimeoutOrNull(ATTEMPT_TIMEOUT) { coroutineScope.await() }
            if (result == null) log("acquireLocation: timed out")
            return result ?: AcquisitionTimedOut
        } finally {
            pendingResult = null
            // Runs on success, timeout and cancellation alike, so the overlay is always taken
            // down.
            stateHolder.value = IdleState
        }
    }

    fun log(message: String) = TaggedLog.d(logger, "LocationAcquisitionController $message")

    companion object {
        /** Acquisition window published with [AcquireLocation]. */
        val ACQUISITION_TIMEOUT = 10.minutes

        /** Maximum wait for the location reply inside [acquireLocation]. */
        val ATTEMPT_TIMEOUT = 30.seconds
    }
}
