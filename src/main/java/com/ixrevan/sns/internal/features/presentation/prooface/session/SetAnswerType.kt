/*
 * Publishes the chosen answer type to the gatherer's answerTypeState flow.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.common.AnswerType

internal suspend inline fun FaceSegmentGatherer.setAnswerType(type: AnswerType) {
    answerTypeState.emit(type)
}
