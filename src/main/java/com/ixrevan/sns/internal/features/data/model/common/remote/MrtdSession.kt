package com.ixrevan.sns.internal.features.data.model.common.remote

import kotlinx.serialization.Serializable

/** The chip reading the server asks for an uploaded document: the reader's [kind], its session and access key. */
@Serializable
data class MrtdSession(
    val kind: String? = null,
    val mrtdSeed: String? = null,
    val mrzKey: String? = null,
    val limit: Int? = null,
    /** A reading service's session: the printed data it opens the chip with. */
    val documentNumber: String? = null,
    val birthDate: String? = null,
    val expirationDate: String? = null,
    val emrtdSessionId: String? = null,
)
