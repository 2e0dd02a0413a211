/*
 * Runs the country check, finishing with a positive result on success or reporting the failure
 * under the document type, and always hides progress afterwards.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.common.CompletionResult

internal suspend fun GeoViewModel.checkGeoAccess() {
    try {
        checkCountriesUseCase.invoke().onSuccess {
            finish(CompletionResult(true))
        }.onFailure { e ->
            throwError(e, document.type.value)
        }
    } finally {
        showProgress(false)
    }
}
