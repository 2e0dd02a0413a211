/*
 * Carries an Exception as a DocumentError and parcels it by Java serialization; the read side
 * casts the deserialized value back to a non-null Exception, so the written error must read back
 * as one.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

internal data class Failure(val error: Exception) : DocumentError() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(error)

    internal companion object CREATOR : Parcelable.Creator<Failure> {
        override fun createFromParcel(parcel: Parcel): Failure {
            return Failure(
                error = parcel.readSerializable() as Exception
            )
        }

        override fun newArray(size: Int): Array<Failure?> {
            return arrayOfNulls(size)
        }
    }
}
