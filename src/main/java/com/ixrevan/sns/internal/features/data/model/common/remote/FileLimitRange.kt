package com.ixrevan.sns.internal.features.data.model.common.remote

/** The least and most a limit allows. */
data class FileLimitRange(val min: Double, val max: Double)
