/*
 * Holds the name and vendor of an input device as strings.
 */
package com.ixrevan.sns.internal.fingerprint.infoproviders

internal data class InputDeviceData constructor(
    val name: String,
    val vendor: String,
)
