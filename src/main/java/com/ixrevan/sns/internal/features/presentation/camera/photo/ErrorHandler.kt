package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.flow.FlowCollector

// Logs with the collector's tag, then reports the failure through the view model.
internal fun <T> PhotoViewModel.errorHandler(): suspend FlowCollector<T>.(Throwable) -> Unit {
    // The tag comes from the receiving collector, not from the view model.
    return {
        AppLogger.e(logTag, it.message ?: "", it)
        throwError(it, stringHolder)
    }
}
