/*
 * Reports a successful photo step with the resulting file and its optional rotation, parcelled as
 * a serialized File followed by a flagged rotation.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import java.io.File

internal data class RotatedSuccess(val file: File?, val rotation: Int?) : ParcelableDocumentState() {
    override fun describeContents(): Int = 0

    override fun toString(): String = "Success(file=$file, rotation=$rotation)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(file)
        // 0 marks a null rotation with nothing after it; otherwise 1 precedes the value, so a
        // rotation of 0 is written as 1, 0 and is never confused with null.
        if (rotation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rotation)
        }
    }

    internal companion object CREATOR : Parcelable.Creator<RotatedSuccess> {
        override fun createFromParcel(parcel: Parcel): RotatedSuccess {
            return RotatedSuccess(
                file = parcel.readSerializable() as File?,
                rotation = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RotatedSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
