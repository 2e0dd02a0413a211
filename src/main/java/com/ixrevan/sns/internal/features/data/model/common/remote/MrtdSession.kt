package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The chip reading the server asks for an uploaded document: the reader's [kind], its session and access key. */
@Serializable
data class MrtdSession(
    val kind: String? = null,
    val mrtdSeed: String? = null,
    val mrzKey: String? = null,
    val limit: Int? = null,
)
