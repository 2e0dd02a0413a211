/*
 * Parcelable action asking for a CAN, carrying the entered PIN as a string and compared by value.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Parcel
import android.os.Parcelable

internal class RequestCan(val pin: String) : EidMainAction() {

    /**
     * The parcel holds only the pin string, so the creator must read back exactly one string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RequestCan(pin=$pin)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestCan) return false

        if (pin != other.pin) return false

        return true
    }

    /**
     * The hash comes from pin alone, which matches equals comparing only pin.
     */
    override fun hashCode(): Int {
        return pin.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestCan> = EidTokenActionCreator()
    }
}
