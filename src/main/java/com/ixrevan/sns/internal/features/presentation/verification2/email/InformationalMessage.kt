/*
 * Wraps a message as a TextProvider that, unlike Blocking, leaves the send button usable.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

data class Informational(
    val message: CharSequence,
) : TextProvider {
    override fun getText(): CharSequence {
        return message
    }
}
