/*
 * Parcelable holder for a code-entry step, written and read field by field so it can be saved in a
 * Bundle or passed between components.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

internal data class VerifyCodeStepData(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val verificationCodeLength: Int?,
    val identifier: String,
    val id: String,
    val endTime: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(title, parcel, flags)
        TextUtils.writeToParcel(subtitle, parcel, flags)
        // A nullable int is written as a presence flag followed by the value, so 6 becomes 1 then
        // 6, and null becomes a single 0.
        if (verificationCodeLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(verificationCodeLength)
        }
        parcel.writeString(identifier)
        parcel.writeString(id)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyCodeStepData> {
        override fun createFromParcel(parcel: Parcel): VerifyCodeStepData {
            // Reads the fields in exactly the order writeToParcel writes them; reordering either
            // side shifts every later field.
            return VerifyCodeStepData(
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString().toString(),
                parcel.readString().toString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VerifyCodeStepData?> {
            return arrayOfNulls(size)
        }
    }
}
