/*
 * Enum of photo check outcomes; declaration order sets each ordinal.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal enum class PhotoCheckResult {
    SKIPPED,
    FOCUSING,
    WAITING,
    CAPTURED,
}
