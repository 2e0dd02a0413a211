/*
 * Plain enum of hint states; declaration order fixes each constant's ordinal.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal enum class State {
    DEFAULT,
    INVALID,
    INTERMEDIATE,
    OK
}
