/*
 * Pairs the camera actions recorded for an upload with its final DocumentResult and carries both
 * through a Parcel.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.data.model.common.CameraActionType

internal data class UploadedDocumentResult(
    val results: List<CameraActionType>,
    val outcome: DocumentResult
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(results.size)
        // Each action writes its fields inline after the count, and the reader rebuilds exactly
        // that many through CameraActionType.CREATOR.
        results.forEach { it.writeToParcel(parcel, flags) }
        // writeParcelable also records the concrete class, so the reader can restore whichever
        // DocumentResult subtype this was using DocumentResult's class loader.
        parcel.writeParcelable(outcome, flags)
    }

    internal companion object CREATOR : Parcelable.Creator<UploadedDocumentResult> {
        override fun createFromParcel(parcel: Parcel): UploadedDocumentResult {
            return UploadedDocumentResult(
                results = (0 until parcel.readInt()).map { CameraActionType.CREATOR.createFromParcel(parcel) },
                outcome = parcel.readParcelable(DocumentResult::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UploadedDocumentResult?> {
            return arrayOfNulls(size)
        }
    }
}
