/*
 * Declares the camera as a keyed permission item with its key, manifest permission, analytics
 * payload and missing-permission alert string. It parcels as a singleton.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.Manifest
import android.os.Parcel
import com.ixrevan.sns.internal.core.analytics.PermissionPayload

/** The camera, asked for by the capture screens through [PermissionRequestHandler]. */
internal object CameraPermission : KeyedPermissionItem(
    "Camera",
    Manifest.permission.CAMERA,
    PermissionPayload.CAMERA,
    "sns_alert_lackOfCameraPermissions",
) {
    override fun describeContents(): Int = 0

    /**
     * There are no fields, so nothing is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun toString(): String = "Camera"
}
