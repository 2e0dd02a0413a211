/*
 * Maps every Boolean it receives, true or false alike, to the camera permissions dialog state and
 * forwards it.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val downstream: FlowCollector<SNSLiveness3dFaceViewModel.SessionViewState>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        this.downstream.emit(SNSLiveness3dFaceViewModel.SessionViewState.DialogState.CameraPermissionsDialogState)
    }
}
