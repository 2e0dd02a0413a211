package com.ixrevan.sns.internal.features.data.repository.dynamic

/** A load that gave its value. */
internal data class Success(val value: Any?) : DataState()
