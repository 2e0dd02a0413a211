package com.ixrevan.sns.internal.features.data.model.prooface

/** The server's answer to a liveness check: its review answer and whether another try is allowed. */
internal data class LivenessResult(
    val reviewAnswer: String,
    val retryAllowed: Boolean,
)
