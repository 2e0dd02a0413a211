/*
 * Carries a sent code for one identifier, with its verification id and code length. It is written
 * to a Parcel as two strings followed by an int, and CREATOR must read them back in that order.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import android.os.Parcel
import android.os.Parcelable

internal data class CodeRequested(
    val identifier: String,
    val verificationId: String,
    val codeLength: Int
) : Identifiable,
    Parcelable {

    override fun getId(): String = identifier

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(identifier)
        dest.writeString(verificationId)
        dest.writeInt(codeLength)
    }

    companion object {
        @JvmField
        val CREATOR = VerificationAttemptCreator()
    }
}
