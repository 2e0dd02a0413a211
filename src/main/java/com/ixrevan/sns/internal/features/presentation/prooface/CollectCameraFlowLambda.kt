/*
 * Suspend function object that feeds a camera-gated trigger stream into the given Unit collector.
 * A false value is added at the start of the preview-event trigger.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.core.presentation.camera.CameraState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart

internal class CollectCameraFlowLambda(private val model: SNSLiveness3dFaceViewModel) :
    suspend (FlowCollector<Unit>, CameraState) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>, cameraState: CameraState) {
        // emitAll suspends until the combined flow completes. onStart makes the trigger stream
        // emit false before any preview-driven value.
        collector.emitAll(
            CameraGatedFlow(
                TriggerFlow(model.previewEvents).onStart(EmitFalseLambda()),
                cameraState
            )
        )
    }
}
