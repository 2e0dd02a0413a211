/*
 * Describes one button: its label text and an optional action that it triggers.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class ButtonSpec(
    val text: String,
    val intent: GeoActionBase?
) {

    val hasIntent get() = intent != null
}
