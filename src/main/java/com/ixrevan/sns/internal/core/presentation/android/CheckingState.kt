/*
 * Holds one permission-check snapshot: the item set, whether the system was asked, whether the set
 * changed, and an attempt count. It writes the snapshot into a Parcel so that it can be saved and
 * restored.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.os.Parcel
import android.os.Parcelable

internal data class CheckingState(
    val permissions: Set<PermissionItem>,
    val askedForRuntimePermissions: Boolean,
    val permissionsChanged: Boolean,
    val attempt: Int
) : PermissionState {

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Checking(permissions=$permissions, askedForRuntimePermissions=$askedForRuntimePermissions, " +
            "permissionsChanged=$permissionsChanged, attempt=$attempt)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so a reader knows how many parcelables follow. The booleans, written
        // as 1 or 0, and the attempt must be read back in this same order.
        parcel.writeInt(permissions.size)
        for (permission in permissions) {
            parcel.writeParcelable(permission, flags)
        }
        parcel.writeInt(if (askedForRuntimePermissions) 1 else 0)
        parcel.writeInt(if (permissionsChanged) 1 else 0)
        parcel.writeInt(attempt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckingState> = StateParcelCreator() as Parcelable.Creator<CheckingState>
    }
}
