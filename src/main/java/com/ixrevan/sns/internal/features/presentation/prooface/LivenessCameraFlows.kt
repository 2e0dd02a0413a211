/*
 * Two cold flow adapters. TriggerFlow turns each Unit trigger into true. CameraStateFlow wraps
 * each Boolean into an ExposureEnabled for one fixed camera, so chaining the two maps triggers to
 * exposure states. Each adapter pairs a Flow, whose collect subscribes to upstream, with a
 * collector that transforms each value and forwards it downstream in the collecting coroutine.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.core.presentation.camera.CameraDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Decompiled flow operators of SNSLiveness3dFaceViewModel, which writes them as kotlinx map; kept aside, not built. */
private object LivenessCameraFlows {

    // Wraps every upstream flag into an exposure state for the given camera.
    private class CameraStateFlow(
        private val upstream: Flow<Boolean>,
        private val cameraDetails: CameraDetails
    ) : Flow<ExposureMode> {

        /**
         * Each collect starts a fresh collection of upstream, so the flow is cold and adds no
         * buffering or state between collectors.
         */
        override suspend fun collect(collector: FlowCollector<ExposureMode>) {
            // An exception or cancellation thrown by the downstream emit propagates back out of
            // upstream's collect and ends the collection.
            upstream.collect(CameraStateCollector(collector, cameraDetails))
        }
    }

    /**
     * Created anew for each collection, so separate collectors never share one instance.
     */
    private class CameraStateCollector(
        private val collector: FlowCollector<ExposureMode>,
        private val cameraDetails: CameraDetails
    ) : FlowCollector<Boolean> {

        /**
         * emit suspends until downstream has handled the value, so upstream cannot run ahead of
         * it.
         */
        override suspend fun emit(value: Boolean) {
            // Every Boolean is forwarded as an ExposureEnabled for the same cameraDetails, in
            // upstream order, with nothing dropped.
            collector.emit(ExposureMode.ExposureEnabled(cameraDetails, value))
        }
    }

    // Turns every upstream trigger into `true`.
    private class TriggerFlow(
        private val upstream: Flow<Unit>
    ) : Flow<Boolean> {

        /**
         * Like CameraStateFlow, each call starts its own upstream collection.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(TriggerCollector(collector))
        }
    }

    private class TriggerCollector(
        private val collector: FlowCollector<Boolean>,
    ): FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            // The Unit payload carries no data, so each trigger becomes exactly one true.
            collector.emit(value = true)
        }
    }
}
