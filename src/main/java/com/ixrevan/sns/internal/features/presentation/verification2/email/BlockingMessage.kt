/*
 * Wraps a plain message as a TextProvider; ViewStateBuilder treats it as blocking the send button.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

data class Blocking(
    val message: String,
) : TextProvider {
    override fun getText(): CharSequence {
        return message
    }
}
