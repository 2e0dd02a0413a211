/*
 * A NavigationResult carrying an ErrorResult and the non-null idDocSetType it concerns.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

internal data class Failure(
    val error: com.ixrevan.sns.internal.features.data.model.common.ErrorResult,
    val idDocSetType: String,
) : NavigationResult
