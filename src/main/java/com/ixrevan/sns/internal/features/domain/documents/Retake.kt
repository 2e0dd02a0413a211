/*
 * Records a retake of a document photo, keeping the possibly null file and whether it came from
 * the gallery, written in the order createFromParcel reads them.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import java.io.File

internal data class Retake(val file: File?, val fromGallery: Boolean) : ParcelableDocumentState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
        // Stored as an Int with 1 for true; any other value reads back as false.
        parcel.writeInt(if (fromGallery) 1 else 0)
    }

    internal companion object CREATOR : Parcelable.Creator<Retake> {
        override fun createFromParcel(parcel: Parcel): Retake {
            return Retake(
                file = parcel.readSerializable() as File?,
                fromGallery = parcel.readInt() == 1
            )
        }

        override fun newArray(size: Int): Array<Retake?> {
            return arrayOfNulls(size)
        }
    }
}
