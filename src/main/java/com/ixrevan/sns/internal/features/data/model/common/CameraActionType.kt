/*
 * Carries one captured photo between screens as a Parcelable. writeToParcel and CREATOR must write
 * and read the same fields in the same order, or every later field shifts.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A photo the camera or the gallery gave: the file to upload, the image it was taken from and the
 * document side it shows; as a captured image of a document it also keeps the document type and
 * country it goes up with, and how far it got (uploaded, processed).
 */
data class CameraActionType(
    val path: File,
    val capturedImage: File,
    val side: IdentitySide? = null,
    val idDocType: String? = null,
    val country: String? = null,
    val fromGallery: Boolean = false,
    val isUploaded: Boolean = false,
    val isProcessed: Boolean = false,
    val hasBothSides: Boolean? = null,
) : Parcelable {

    /** The file to upload. */
    val file: File get() = path

    /** The image the file was made from. */
    val sourceFile: File get() = capturedImage

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Files travel as path strings and become File objects again on read; both are read with
        // !!, so both must be present.
        parcel.writeString(path.path)
        parcel.writeString(capturedImage.path)
        // The side goes by its enum name and comes back through valueOf, so renaming an
        // IdentitySide constant breaks restoring saved photos; null stays null.
        parcel.writeString(side?.name)
        parcel.writeString(idDocType)
        parcel.writeString(country)
        // Booleans are written as 1 or 0, and any other int reads as false.
        parcel.writeInt(if (fromGallery) 1 else 0)
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeInt(if (isProcessed) 1 else 0)
        // writeValue keeps null apart from false, which a plain int could not.
        parcel.writeValue(hasBothSides)
    }

    companion object CREATOR : Parcelable.Creator<CameraActionType> {
        override fun createFromParcel(parcel: Parcel): CameraActionType = CameraActionType(
            File(parcel.readString()!!),
            File(parcel.readString()!!),
            parcel.readString()?.let { IdentitySide.valueOf(it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readInt() == 1,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        )

        override fun newArray(size: Int): Array<CameraActionType?> = arrayOfNulls(size)
    }
}
