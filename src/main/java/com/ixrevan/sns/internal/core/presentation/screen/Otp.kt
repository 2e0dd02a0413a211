/*
 * Carries an optional OTP code length and resend TTL and makes them Parcelable by hand. Each
 * nullable Int is written as a presence flag, 1 or 0, and the value follows only when the flag is
 * 1.
 */
package com.ixrevan.sns.internal.core.presentation.screen

import android.os.Parcel
import android.os.Parcelable

internal data class Otp(
    val codeLength: Int?,
    val resendTtl: Int?
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. Any nonzero flag counts as
     * present, and a 0 flag consumes no value int.
     */
    constructor(parcel: Parcel) : this(
        codeLength = if (parcel.readInt() == 0) null else parcel.readInt(),
        resendTtl = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        codeLength?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        resendTtl?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Otp> {
            override fun createFromParcel(parcel: Parcel): Otp {
                return Otp(parcel)
            }

            override fun newArray(size: Int): Array<Otp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
