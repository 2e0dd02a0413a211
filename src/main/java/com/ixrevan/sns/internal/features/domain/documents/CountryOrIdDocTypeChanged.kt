/*
 * Carries a changed country, ID document type and sideness as a Parcelable DocumentResult;
 * writeToParcel and createFromParcel must keep the same three-field order, because a Parcel is
 * read back by position.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

internal data class CountryOrIdDocTypeChanged(
    val country: String?,
    val idDocType: String?,
    val sideness: DocumentSideness
) : DocumentResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(idDocType)
        // Sideness is stored by its enum name and rebuilt with valueOf, so both ends must share
        // the same constant names, and an unknown name makes valueOf throw.
        parcel.writeString(sideness.name)
    }

    internal companion object CREATOR : Parcelable.Creator<CountryOrIdDocTypeChanged> {
        override fun createFromParcel(parcel: Parcel): CountryOrIdDocTypeChanged {
            return CountryOrIdDocTypeChanged(
                country = parcel.readString(),
                idDocType = parcel.readString(),
                sideness = DocumentSideness.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CountryOrIdDocTypeChanged?> {
            return arrayOfNulls(size)
        }
    }
}
