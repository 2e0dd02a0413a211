package com.ixrevan.sns.internal.features.presentation.main.instructions

import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.presentation.main.IntroPayload

/** No instructions screen is due before the step. */
internal object InstructionNone : Instruction

/** The instructions could not be resolved for the step [idDocSetType]. */
internal data class InstructionFailure(val error: ErrorResult, val idDocSetType: String) : Instruction

/** An instructions screen is shown first, for [payload]. */
internal data class InstructionNavigate(val payload: IntroPayload) : Instruction
