/*
 * Describes an upload warning, fatal or not, with error texts, available document names,
 * per-document upload results that may be null, and the ID document type, parcelled field by field
 * in one fixed order.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.domain.UploadResult

internal data class Warning(
    val isFatal: Boolean,
    val errors: List<String>,
    val availableDocs: List<String>,
    val idDocs: List<UploadResult?>,
    val idDocType: String
) : DocumentResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isFatal) 1 else 0)
        parcel.writeStringList(errors)
        parcel.writeStringList(availableDocs)
        // The list is written as a count, then for each entry a 1 and its inline fields, or 0
        // alone for null; for [r, null] the parcel holds 2, 1, r's fields, 0.
        parcel.writeInt(idDocs.size)
        idDocs.forEach {
            parcel.writeInt(if (it != null) 1 else 0)
            it?.writeToParcel(parcel, flags)
        }
        parcel.writeString(idDocType)
    }

    internal companion object CREATOR : Parcelable.Creator<Warning> {
        override fun createFromParcel(parcel: Parcel): Warning {
            return Warning(
                isFatal = parcel.readInt() == 1,
                errors = parcel.createStringArrayList()!!,
                availableDocs = parcel.createStringArrayList()!!,
                idDocs = (0 until parcel.readInt()).map {
                    val isNotNull = parcel.readInt() == 1
                    if (isNotNull) UploadResult.CREATOR.createFromParcel(parcel) else null
                },
                idDocType = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Warning?> {
            return arrayOfNulls(size)
        }
    }
}
