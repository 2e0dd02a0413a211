package com.ixrevan.sns.internal.features.presentation.main

import android.os.Parcelable

/** An instructions screen finished ([success] or not) for [payload]; [label] names the screen that asked. */
internal data class InstructionResult(
    val success: Boolean,
    val payload: Parcelable,
    val label: String,
) : ESignStateCopyLambdaB
