/*
 * A two-level rating that SignalStability attaches to a signal class; declaration order puts
 * STABLE first.
 */
package com.ixrevan.sns.internal.fingerprint.signalproviders

/**
 * How long a signal's value holds for one device: STABLE ones change only with the hardware or a
 * system update, OPTIMAL ones can be changed by the user.
 */
enum class StabilityLevel {
    STABLE,
    OPTIMAL,
}
