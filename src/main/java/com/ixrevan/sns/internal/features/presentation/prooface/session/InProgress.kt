/*
 * Session marker that pairs the current session status with the answer type.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.model.common.AnswerType

public data class InProgress(
    val status: SessionStatus,
    val answer: AnswerType
) : SessionMarker
