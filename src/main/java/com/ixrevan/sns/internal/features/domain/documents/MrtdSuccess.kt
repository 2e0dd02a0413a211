/*
 * Wraps chip-read document arguments as a DocumentError subtype and parcels them by Java
 * serialization, relying on DocumentArgs being Serializable and casting it back on read.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs

internal data class MrtdSuccess(val mrtd: DocumentArgs) : DocumentError() {
    override fun describeContents(): Int = 0

    /**
     * Reports Success with the mrtd field rather than the class name, matching the other success
     * results in their log output.
     */
    override fun toString(): String = "Success(mrtd=$mrtd)"

    /** The document's chip arguments are written serialized. */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(mrtd)

    internal companion object CREATOR : Parcelable.Creator<MrtdSuccess> {
        override fun createFromParcel(parcel: Parcel): MrtdSuccess {
            return MrtdSuccess(
                mrtd = parcel.readSerializable() as DocumentArgs
            )
        }

        override fun newArray(size: Int): Array<MrtdSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
