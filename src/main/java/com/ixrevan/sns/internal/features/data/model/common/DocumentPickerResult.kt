/*
 * Passes a picked file, its original, its country and its source between screens as a Parcelable,
 * written and read in the same field order.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/** A file picked for a document: the [file] to send, the [original] it came from, its country and source. */
internal data class DocumentPickerResult(
    val file: File?,
    val original: File?,
    val countryCode: String? = null,
    val isFromGallery: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null file is written as a null string and read back as null, not as an empty path.
        parcel.writeString(file?.path)
        parcel.writeString(original?.path)
        parcel.writeString(countryCode)
        // The source flag is 1 or 0, and any other int reads as false.
        parcel.writeInt(if (isFromGallery) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DocumentPickerResult> {
        override fun createFromParcel(parcel: Parcel) = DocumentPickerResult(
            parcel.readString()?.let(::File), parcel.readString()?.let(::File), parcel.readString(), parcel.readInt() == 1,
        )

        override fun newArray(size: Int): Array<DocumentPickerResult?> = arrayOfNulls(size)
    }
}
