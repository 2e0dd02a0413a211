/*
 * Carries a failed code request for one identifier, with an optional message, across a Parcel;
 * getId lets the filters match it to the contact being verified.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

internal data class CodeRequestFailed(
    val errorMessage: CharSequence?,
    val identifier: String
) : Identifiable,
    Parcelable {

    override fun getId(): String = identifier

    override fun hashCode(): Int = identifier.hashCode() * 31 + (errorMessage?.hashCode() ?: 0)

    override fun toString(): String = "CodeRequestFailed(identifier=$identifier, errorMessage=$errorMessage)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The identifier goes first and the message second, written through TextUtils so a styled
        // CharSequence keeps its spans; CREATOR has to read the fields back in this order.
        dest.writeString(identifier)
        TextUtils.writeToParcel(errorMessage, dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR = ArgsCreator()
    }
}
