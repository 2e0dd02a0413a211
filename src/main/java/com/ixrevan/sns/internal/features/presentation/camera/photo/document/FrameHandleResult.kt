/*
 * Two-valued outcome, so a when over it can be exhaustive without an else branch.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal enum class FrameHandleResult {
    RELEASED,
    TAKEN
}
