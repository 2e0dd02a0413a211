/*
 * Pairs a progress label with an integer progress value; no range is enforced here.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal data class UploadProgress(
    val text: CharSequence,
    val progress: Int
)
