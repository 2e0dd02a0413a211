/*
 * Parcelable action asking for a CAN during a transport PIN change, carrying the current PIN, the
 * new PIN and an optional last PIN digit as strings, with field-by-field equality.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Parcel
import android.os.Parcelable

internal class RequestCanForTransportPin(
    val pin: String,
    val newPin: String,
    val lastPinDigit: String?
) : EidMainAction() {

    /**
     * Writing pin, newPin and lastPinDigit in this order sets the parcel layout; writeString
     * accepts null, so an absent lastPinDigit is written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeString(newPin)
        dest.writeString(lastPinDigit)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "RequestCanForTransportPin(pin=$pin, newPin=$newPin, lastPinDigit=$lastPinDigit)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestCanForTransportPin) return false

        if (pin != other.pin) return false
        if (newPin != other.newPin) return false
        if (lastPinDigit != other.lastPinDigit) return false

        return true
    }

    /**
     * Uses the usual multiply-by-31 mix, and a null lastPinDigit adds 0, giving
     * 31*(31*hash(pin)+hash(newPin)).
     */
    override fun hashCode(): Int {
        var result = pin.hashCode()
        result = 31 * result + newPin.hashCode()
        result = 31 * result + (lastPinDigit?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestCanForTransportPin> = EidSessionActionCreator()
    }
}
