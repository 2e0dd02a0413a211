/*
 * Holds the input for an OTP entry screen and makes it Parcelable by hand: the phone or email,
 * optional Otp settings, an error text and a last timestamp. The strings are written directly,
 * while otp and lastTimeStamp each get a 1/0 presence flag before their data.
 */
package com.ixrevan.sns.internal.core.presentation.screen

import android.os.Parcel
import android.os.Parcelable

internal data class OtpInputParams(
    val phoneOrEmail: String?,
    val otp: Otp?,
    val error: String?,
    val lastTimeStamp: Long?
) : Parcelable {

    /**
     * Field order must mirror writeToParcel. A present Otp is read inline through Otp.CREATOR, so
     * the layouts of both classes have to stay in step.
     */
    constructor(parcel: Parcel) : this(
        phoneOrEmail = parcel.readString(),
        otp = if (parcel.readInt() == 0) null else Otp.CREATOR.createFromParcel(parcel),
        error = parcel.readString(),
        lastTimeStamp = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneOrEmail)
        otp?.let {
          parcel.writeInt(1)
          it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(error)
        lastTimeStamp?.let {
          parcel.writeInt(1)
          parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<OtpInputParams> {
      override fun createFromParcel(source: Parcel): OtpInputParams {
        return OtpInputParams(source)
      }

      override fun newArray(size: Int): Array<OtpInputParams?> {
        return arrayOfNulls(size)
      }
    }
  }
}
