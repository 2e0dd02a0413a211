/*
 * Holds the values checked during init, returned inside SessionReadyResult.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

data class SessionParams(
    val sessionKey: String,
    val calibrationEnabled: Boolean,
    val requiredFragments: Int
)
