/*
 * Flow that re-collects its Unit upstream for each collector and delivers every upstream item as
 * an exposure mode through UnitToStateCollector.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(private val upstream: Flow<Unit>) : Flow<SNSLiveness3dFaceViewModel.ExposureMode> {
    override suspend fun collect(collector: FlowCollector<SNSLiveness3dFaceViewModel.ExposureMode>) {
        return this.upstream.collect(UnitToStateCollector(collector))
    }
}
