/*
 * Only writes one info log entry under logTag; it builds no state and emits nothing.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag

internal fun PhotoViewModel.buildViewStateFlow() {
    AppLogger.i(logTag, "buildViewStateFlow")
}
