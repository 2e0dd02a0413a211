/*
 * Pairs an ErrorModel with an optional idDocSetType string.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.internal.features.data.model.common.ErrorModel

internal data class ErrorSpec(
    val error: ErrorModel,
    val idDocSetType: String?,
)
