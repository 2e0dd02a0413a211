/*
 * Carries a resolved phone number, which may be null, and its lock flag.
 */
package com.ixrevan.sns.internal.features.domain

internal data class PhoneNumber(
    val phone: String?,
    val isLocked: Boolean,
)
