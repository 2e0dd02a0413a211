package com.ixrevan.sns.internal.features.data.model.common.remote.response

import kotlinx.serialization.Serializable

/** A result the server wraps under "data". */
@Serializable
data class Envelope<T>(val data: T? = null)
