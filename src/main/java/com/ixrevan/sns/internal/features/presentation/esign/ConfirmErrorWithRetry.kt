/*
 * Makes an error code parcelable by writing only its code string; CREATOR must read that single
 * string back.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Parcel
import android.os.Parcelable

internal data class ConfirmErrorWithRetry(val code: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmErrorWithRetry> = ErrorParcelCreator()
    }
}
