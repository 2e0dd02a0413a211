/*
 * Suspend function object that writes each exposure mode it is given to the debug log with a fixed
 * prefix.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.features.presentation.prooface.utils.DebugLogger

internal class CameraStateLogLambda : suspend (SNSLiveness3dFaceViewModel.ExposureMode) -> Unit {

    override suspend fun invoke(cameraState: SNSLiveness3dFaceViewModel.ExposureMode) {
        DebugLogger.log("ViewModel: actual camera state: $cameraState")
    }
}
