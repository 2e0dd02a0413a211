package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.prooface.SegmentData
import kotlinx.coroutines.flow.FlowCollector

// Analyzes each frame and pairs the result with the frame's flag.
// Calibration data is attached only once, to the first frame analyzed while it is available.
internal class SegmentMappingCollector(
    val upstream: FlowCollector<Pair<SegmentData, Boolean>>,
    val sessionState: SegmentSender
) : FlowCollector<FrameInput> {
    /**
     * Each frame is analyzed and emitted in order, so the analyzer call suspends the next frame
     * until the pair is emitted.
     */
    override suspend fun emit(value: FrameInput) {
        val input = value
        upstream.emit(
            sessionState.analyzer.analyze(
                input.bitmap, input.size, input.label,
                if (!sessionState.isActive && sessionState.calibration.value != null) {
                    // Set before the analyzer runs so a second frame never receives the
                    // calibration data again; the flag is never reset here.
                    sessionState.isActive = true
                    sessionState.calibration
                } else {
                    null
                }
            ) as SegmentData to input.extra
        )
    }
}
