/*
 * Event asking to show instructions from an InstructionInfo, carrying a DocumentResultState
 * payload along with it.
 */
package com.ixrevan.sns.internal.features.domain.documents

import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo

data class ShowInstructions(
    val introParams: InstructionInfo,
    val payload: DocumentResultState
) : BaseEvent
