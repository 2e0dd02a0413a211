/*
 * Describes a notification permission tied to one channel. It names POST_NOTIFICATIONS as its
 * runtime permission only on API 33 and later. Equality, hashing and parceling all depend on the
 * channel id alone.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.Manifest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.core.analytics.PermissionPayload

class NotificationsPermission(val channelId: String) : SimplePermissionItem(
    "Notifications_$channelId",
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.POST_NOTIFICATIONS
    } else {
        // Below Tiramisu no runtime permission string is passed for notifications.
        null
    },
    PermissionPayload.NOTIFICATIONS
) {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsPermission) return false

        // Any other properties are ignored, so two instances with the same channel id are equal,
        // which matches hashCode.
        if (channelId != other.channelId) return false

        return true
    }

    override fun hashCode(): Int {
        return channelId.hashCode()
    }

    override fun toString(): String {
        return "Notifications(channelId=$channelId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the channel id is written, because the other constructor arguments are derived from
        // it and from the running SDK level.
        parcel.writeString(channelId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationsPermission> = StringParcelCreator() as Parcelable.Creator<NotificationsPermission>
    }
}
