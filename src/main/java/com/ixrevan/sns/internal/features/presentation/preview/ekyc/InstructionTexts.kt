package com.ixrevan.sns.internal.features.presentation.preview.ekyc

/** An OAuth source's instructions: their title, text and the button that opens the source. */
data class InstructionTexts(
    val title: String?,
    val text: String?,
    val action: String?,
)
