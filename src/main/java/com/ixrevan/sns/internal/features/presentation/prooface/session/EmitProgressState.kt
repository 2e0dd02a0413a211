/*
 * Pushes a progress state into the gatherer's resultState flow.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

internal suspend inline fun FaceSegmentGatherer.emitProgressState(state: ProgressState) {
    resultState.emit(state)
}
