package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** One of the applicant's documents: its set type (IDENTITY, SELFIE, PROOF_OF_RESIDENCE...). */
data class Document(val type: DocumentType) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.value)
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document = Document(DocumentType(parcel.readString()!!))

        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}
