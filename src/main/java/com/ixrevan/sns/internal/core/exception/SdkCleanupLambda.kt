/*
 * Runs the shutdown use case and returns its nullable string result unchanged.
 */
package com.ixrevan.sns.internal.core.exception

import com.ixrevan.sns.internal.core.domain.CameraUseCases

internal class SdkCleanupLambda(
    private val sdk: CameraUseCases
) {

    suspend operator fun invoke(): String? {
        return sdk.shutdownUseCase.execute()
    }

}
