/*
 * Event carrying an error message and the text for its button.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.presentation.base.BaseEvent

data class ErrorEvent(
    val errorText: CharSequence?,
    val buttonText: CharSequence?,
) : BaseEvent
