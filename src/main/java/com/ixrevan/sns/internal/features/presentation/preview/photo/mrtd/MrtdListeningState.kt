/*
 * Holds the title, subtitle and cancel label that MrtdStateCollector builds from
 * NfcListeningState; equals and hashCode use all three fields, and a null field hashes as zero.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal class MrtdListeningState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val actionCancel: CharSequence?
) : MrtdBaseViewModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MrtdListeningState) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (actionCancel != other.actionCancel) return false
        return true
    }

    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0) * 31
        result = (result + (subtitle?.hashCode() ?: 0)) * 31
        return result + (actionCancel?.hashCode() ?: 0)
    }

    override fun toString(): String = "Listening(title=$title, subtitle=$subtitle, actionCancel=$actionCancel)"
}
