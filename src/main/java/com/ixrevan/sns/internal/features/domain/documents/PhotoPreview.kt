/*
 * Carries a captured or picked photo file for preview, with whether it came from the gallery and
 * an optional rotation, through a Parcel.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import java.io.File

internal data class PhotoPreview(
    val file: File?,
    val fromGallery: Boolean,
    val rotation: Int?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
        parcel.writeInt(if (fromGallery) 1 else 0)
        // Nullable rotation is written as a flag, then the value only when present: 90 writes 1,
        // 90; null writes just 0, and the reader checks the flag before reading a second Int.
        if (rotation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rotation)
        }
    }

    internal companion object CREATOR : Parcelable.Creator<PhotoPreview> {
        override fun createFromParcel(parcel: Parcel): PhotoPreview {
            return PhotoPreview(
                file = parcel.readSerializable() as File?,
                fromGallery = parcel.readInt() == 1,
                rotation = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PhotoPreview?> {
            return arrayOfNulls(size)
        }
    }
}
