/*
 * Bundles what a document capture picker needs, from the Document and its sides to gallery, retake
 * and mode choices, and moves it through a Parcel. writeToParcel and createFromParcel walk the
 * fields in the same order, so any field added or reordered must change both, or later reads land
 * on the wrong values.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocCapture.PreferredMode

internal data class PickerRequest(
    val isSeamless: Boolean,
    val document: Document,
    val sides: List<IdentitySide>,
    val gallery: Boolean,
    val identityType: String? = null,
    val retake: Boolean,
    val preferredMode: PreferredMode?,
    val countryCode: String?,
    val allowInPlaceUpload: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSeamless) 1 else 0)
        // Document writes its fields inline here, so the reader calls Document.CREATOR directly at
        // this point rather than readParcelable.
        document.writeToParcel(parcel, flags)
        // Sides go out as a count, then one enum name each; for two sides the parcel holds 2 and
        // two names, and the reader maps over 0 until that count.
        parcel.writeInt(sides.size)
        sides.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeInt(if (gallery) 1 else 0)
        parcel.writeString(identityType)
        parcel.writeInt(if (retake) 1 else 0)
        // Same presence-flag scheme as nullable ints: 0 alone for no mode, else 1 then the enum
        // name.
        if (preferredMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(preferredMode.name)
        }
        parcel.writeString(countryCode)
        parcel.writeInt(if (allowInPlaceUpload) 1 else 0)
    }

    internal companion object CREATOR : Parcelable.Creator<PickerRequest> {
        override fun createFromParcel(parcel: Parcel): PickerRequest {
            return PickerRequest(
                isSeamless = parcel.readInt() == 1,
                document = Document.CREATOR.createFromParcel(parcel),
                sides = (0 until parcel.readInt()).map {
                    IdentitySide.valueOf(parcel.readString()!!)
                },
                gallery = parcel.readInt() == 1,
                identityType = parcel.readString(),
                retake = parcel.readInt() == 1,
                preferredMode = if (parcel.readInt() == 0) null else PreferredMode.valueOf(parcel.readString()!!),
                countryCode = parcel.readString(),
                allowInPlaceUpload = parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<PickerRequest?> {
            return arrayOfNulls(size)
        }
    }
}
