/*
 * Last stage of a segment pipeline. Each segment and flag pair is logged, reported to the
 * SegmentSender's listener, and reduced to its Boolean flag for the next collector.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.prooface.SegmentData
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import kotlinx.coroutines.flow.FlowCollector

// Logs each sent segment, notifies the listener and passes the debug flag downstream.
internal class SegmentSentLogger(
    val downstream: FlowCollector<Boolean>,
    val sessionState: SegmentSender
) : FlowCollector<Pair<SegmentData, Boolean>> {
    override suspend fun emit(value: Pair<SegmentData, Boolean>) {
        val data = value.first
        val capture = value.second
        ProofaceLog.log(
            "SegmentSender: segment sent. isDebug: $capture, data: $data"
        )
        // The listener runs before the downstream emit, so if it throws, the flag never reaches
        // downstream.
        sessionState.listener.onSegmentSent(data)
        downstream.emit(capture)
    }
}
