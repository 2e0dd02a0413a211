/*
 * Describes a request to pick a file from the gallery, with the document set type, an optional
 * country code and the accepted MIME types, carried across a Parcel in one fixed order.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType

internal data class GalleryRequest(
    val type: IdDocSetType,
    val countryCode: String?,
    val mimeTypes: Array<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name of type is stored, and IdDocSetType is rebuilt from it on read.
        parcel.writeString(type.type)
        parcel.writeString(countryCode)
        // Read back at the same position with createStringArray; the non-null assertion there
        // holds because mimeTypes is non-nullable here.
        parcel.writeStringArray(mimeTypes)
    }

    internal companion object CREATOR : Parcelable.Creator<GalleryRequest> {
        override fun createFromParcel(parcel: Parcel): GalleryRequest {
            return GalleryRequest(
                IdDocSetType(parcel.readString()!!),
                parcel.readString(),
                parcel.createStringArray()!!
            )
        }

        override fun newArray(size: Int): Array<GalleryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
