package com.ixrevan.sns.internal.fingerprint.infoproviders

/** A sensor's name and its vendor, as the sensors signal sends them. */
data class SensorInfo(
    @JvmField val name: String,
    @JvmField val value: String,
)
