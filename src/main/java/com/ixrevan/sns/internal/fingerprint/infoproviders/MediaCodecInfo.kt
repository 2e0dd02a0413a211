/*
 * Pairs a codec name with an untyped list of its capabilities.
 */
package com.ixrevan.sns.internal.fingerprint.infoproviders

internal data class MediaCodecInfo constructor(
    val name: String,
    val capabilities: List<*>
)
