/*
 * Makes an upload key and optional review info Parcelable. writeToParcel writes the key, then a 1
 * or 0 flag for whether review info follows, so reading must follow that order.
 */
package com.ixrevan.sns.internal.features.domain

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo

internal data class UploadResult(
    val key: String?,
    val doc: ReviewInfo?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // The flag lets a reader tell a null doc from a written one.
        doc?.let { parcel.writeInt(1); doc.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadResult> = UploadResultCreator() as Parcelable.Creator<UploadResult>
    }
}
