/*
 * Suspend function object that emits a single false into the collector passed to it.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.FlowCollector

internal class EmitFalseLambda : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(upstream: FlowCollector<Boolean>) {
        upstream.emit(false)
    }
}
