/*
 * Declares precise location as a keyed permission item with its key, manifest permission, and
 * alert key. It shares the location analytics payload and lack-of-location alert key with
 * IgnoredPermission.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.Manifest
import android.os.Parcel
import com.ixrevan.sns.internal.core.analytics.PermissionPayload

/**
 * Precise location. With [IgnoredPermission] it is one of the alternative location permissions:
 * either one granted is enough, so PermissionFlow asks for it only when both are denied.
 */
internal object ExemptPermission : KeyedPermissionItem(
    "FineLocation",
    Manifest.permission.ACCESS_FINE_LOCATION,
    PermissionPayload.LOCATION,
    "sns_alert_lackOfLocationPermissions",
) {
    override fun describeContents(): Int = 0

    /**
     * This is a singleton with no fields, so nothing goes into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun toString(): String = "FineLocation"
}
