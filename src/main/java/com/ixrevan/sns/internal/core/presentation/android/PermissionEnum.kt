/*
 * The final PermissionState, as a single-constant enum. It writes one fixed int when parcelled,
 * and its CREATOR comes from a shared enum creator.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.os.Parcel
import android.os.Parcelable

/** The permission check is over: what it asked for is granted, or may be done without. */
internal enum class PermissionEnum : PermissionState {
    DONE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        // @JvmField exposes CREATOR as a static field, the name the Parcelable framework looks up.
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionEnum> = EnumParcelCreator() as Parcelable.Creator<PermissionEnum>
    }
}
