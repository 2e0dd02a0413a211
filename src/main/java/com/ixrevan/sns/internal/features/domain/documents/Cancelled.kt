/*
 * Holds the possibly null file of a cancelled document step and carries it through a Parcel by
 * Java serialization of the File, so createFromParcel reads back exactly the one value
 * writeToParcel wrote.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import java.io.File

internal data class Cancelled(val file: File?): ParcelableDocumentState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
    }

    internal companion object CREATOR : Parcelable.Creator<Cancelled> {
        override fun createFromParcel(parcel: Parcel): Cancelled {
            return Cancelled(parcel.readSerializable() as File?)
        }

        override fun newArray(size: Int): Array<Cancelled?> {
            return arrayOfNulls(size)
        }
    }
}
