/*
 * Declares approximate location as a keyed permission item. It uses the same location payload and
 * alert key as ExemptPermission.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.Manifest
import android.os.Parcel
import com.ixrevan.sns.internal.core.analytics.PermissionPayload

/**
 * Approximate location, the alternative to [ExemptPermission]: either one granted is enough.
 */
internal object IgnoredPermission : KeyedPermissionItem(
    "CoarseLocation",
    Manifest.permission.ACCESS_COARSE_LOCATION,
    PermissionPayload.LOCATION,
    "sns_alert_lackOfLocationPermissions",
) {
    override fun describeContents(): Int = 0

    /**
     * This is a singleton with no fields, so nothing goes into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun toString(): String = "CoarseLocation"
}
