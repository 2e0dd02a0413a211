/*
 * Wraps a successful Document as a DocumentResult and parcels it by handing the Parcel straight to
 * the Document's own writer and creator, adding no fields of its own.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.data.model.common.Document

internal data class DocumentSuccess(
    val document: Document
) : DocumentResult() {
    override fun describeContents(): Int = 0

    override fun toString(): String = "Success(document=$document)"

    /**
     * No wrapper fields are written, so createFromParcel can pass the same Parcel directly to
     * Document.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = document.writeToParcel(parcel, flags)

    internal companion object CREATOR : Parcelable.Creator<DocumentSuccess> {
        override fun createFromParcel(parcel: Parcel): DocumentSuccess {
            return DocumentSuccess(
                document = Document.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DocumentSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
