/*
 * Describes an applicant document and packs its two flags into one int when it is parcelled.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One of the applicant's documents: its set type (IDENTITY, SELFIE, PROOF_OF_RESIDENCE...), and
 * whether it is sent and whether its review rejected it.
 */
data class Document(val type: DocumentType, val isSubmitted: Boolean = false, val isRejected: Boolean = false) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.value)
        // Bit 1 is submitted and bit 2 is rejected: both true writes 3, and rejected only writes
        // 2.
        parcel.writeInt((if (isSubmitted) 1 else 0) + (if (isRejected) 2 else 0))
    }

    companion object CREATOR : Parcelable.Creator<Document> {
        override fun createFromParcel(parcel: Parcel): Document {
            val type = DocumentType(parcel.readString()!!)
            val status = parcel.readInt()
            // Each flag is read from its own bit, so any higher bit is ignored.
            return Document(type, status and 1 != 0, status and 2 != 0)
        }

        override fun newArray(size: Int): Array<Document?> = arrayOfNulls(size)
    }
}
