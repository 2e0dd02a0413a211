/*
 * Collector that ignores each Unit it gets and emits ExposureDisabled downstream in its place, one
 * state per item.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.FlowCollector

internal class UnitToStateCollector(private val downstream: FlowCollector<SNSLiveness3dFaceViewModel.ExposureMode>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        this.downstream.emit(SNSLiveness3dFaceViewModel.ExposureMode.ExposureDisabled)
    }
}
