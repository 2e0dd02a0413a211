/*
 * Signals the gatherer's pendingState flow with a data-less Unit.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

internal suspend inline fun FaceSegmentGatherer.emitUnitSignal() {
    pendingState.emit(Unit)
}
