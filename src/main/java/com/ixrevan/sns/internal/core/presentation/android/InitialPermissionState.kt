/*
 * The starting PermissionState, as a field-less singleton: parcelling writes nothing and toString
 * gives a short name.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.os.Parcel

/** No permission was checked yet. */
internal object InitialPermissionState : PermissionState {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun toString(): String = "Initial"
}
