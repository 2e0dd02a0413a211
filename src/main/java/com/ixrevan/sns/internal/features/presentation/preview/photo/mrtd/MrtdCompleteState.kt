/*
 * Holds the title shown once the chip read completes; equality and hash depend on the title alone,
 * so two completions with equal titles compare equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal class MrtdCompleteState(
    val title: CharSequence?
) : MrtdBaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrtdCompleteState) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int = (title?.hashCode() ?: 0) * 31

    override fun toString(): String = "Complete(title=$title, subtitle=null)"
}
