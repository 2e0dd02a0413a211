/*
 * Holds the texts and integer progress shown while the chip is being read; MrtdStateCollector
 * switches to the ending texts once progress reaches 60.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal class MrtdReadingState(
    title: String?,
    val subtitle: CharSequence?,
    val actionCancel: CharSequence?,
    val progress: Int
) : MrtdBaseViewModel() {

    val title: CharSequence? = title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrtdReadingState) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (actionCancel != other.actionCancel) return false
        return progress == other.progress
    }

    /**
     * Adds progress unchanged, because an Int's hashCode is its value; for example, progress 40
     * adds 40 to the field hash.
     */
    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0) * 31
        result = (result + (subtitle?.hashCode() ?: 0)) * 31
        result = (result + (actionCancel?.hashCode() ?: 0)) * 31
        return progress.hashCode() + result
    }

    override fun toString(): String =
        "Reading(title=$title, subtitle=$subtitle, actionCancel=$actionCancel, progress=$progress)"
}
