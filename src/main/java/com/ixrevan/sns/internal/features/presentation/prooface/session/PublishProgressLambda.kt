package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationEvent

// Emits a calibration event into the controller's flow.
internal class PublishProgressLambda(val _controller: CalibrationController, val progress: CalibrationEvent) {
    suspend operator fun invoke() {
        // Suspends until the flow's subscribers accept the event, per the flow's buffer policy.
        _controller.calibrationChannel.emit(progress)
    }
}
