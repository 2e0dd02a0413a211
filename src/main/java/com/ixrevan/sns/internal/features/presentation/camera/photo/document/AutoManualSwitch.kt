/*
 * Holds the auto/manual toggle state, its two labels and its visibility, each of which is
 * nullable.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

data class AutoManualSwitch(
        val auto: Boolean?,
        val autoText: CharSequence?,
        val manualText: CharSequence?,
        val visible: Boolean?
    )
