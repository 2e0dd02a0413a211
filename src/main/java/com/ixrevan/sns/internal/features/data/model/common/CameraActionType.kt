package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A photo the camera or the gallery gave: the file to upload, the image it was taken from and the
 * document side it shows.
 */
data class CameraActionType(
    val path: File,
    val capturedImage: File,
    val side: IdentitySide? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path.path)
        parcel.writeString(capturedImage.path)
        parcel.writeString(side?.name)
    }

    companion object CREATOR : Parcelable.Creator<CameraActionType> {
        override fun createFromParcel(parcel: Parcel): CameraActionType = CameraActionType(
            File(parcel.readString()!!),
            File(parcel.readString()!!),
            parcel.readString()?.let { IdentitySide.valueOf(it) },
        )

        override fun newArray(size: Int): Array<CameraActionType?> = arrayOfNulls(size)
    }
}
