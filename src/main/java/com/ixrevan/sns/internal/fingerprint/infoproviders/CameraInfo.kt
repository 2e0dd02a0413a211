/*
 * Holds a camera's name, type and orientation, each as a string.
 */
package com.ixrevan.sns.internal.fingerprint.infoproviders

internal data class CameraInfo(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String,
)
