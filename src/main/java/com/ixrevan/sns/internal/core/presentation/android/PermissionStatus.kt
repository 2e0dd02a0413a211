/*
 * The resting PermissionState, as a single-constant enum that writes one fixed int. Its CREATOR
 * comes from PermissionStateCreator, not from the enum creator PermissionEnum uses.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.os.Parcel
import android.os.Parcelable

/** No permission check runs: before a request, or after the applicant cancelled one. */
internal enum class PermissionStatus : PermissionState {
    IDLE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        // @JvmField makes CREATOR a static field, as the Parcelable framework requires.
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionStatus> = PermissionStateCreator() as Parcelable.Creator<PermissionStatus>
    }
}
