/*
 * Holds optional title, body and button texts for OAuth instructions.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

internal data class EkycOauthInstructions(
    val title: CharSequence?,
    val body: CharSequence?,
    val buttonText: CharSequence?,
)
