package com.ixrevan.sns.internal.core.presentation.android.location

/**
 * Holds the stages of the location-settings flow; the class itself keeps no state.
 */
class LocationServiceController {

    /** Stages of the location-settings flow. */
    enum class Phase { Idle, CheckRequested, AwaitingSettingsReturn }
}
