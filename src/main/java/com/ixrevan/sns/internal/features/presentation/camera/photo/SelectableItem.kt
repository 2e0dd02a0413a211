/*
 * Selectable list entry holding its identifier, display title and drawable name.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

internal data class SelectableItem(
    val identifier: PhotoTitleProvider,
    val title: CharSequence?,
    val drawableId: String,
) : PhotoCallbackMarker
