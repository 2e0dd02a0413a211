package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals

import com.ixrevan.sns.internal.fingerprint.signalproviders.StabilityLevel

/** The stability each signal class declares for its values. */
data class SignalStability(val level: StabilityLevel)
