/*
 * Picker entry with an id and a label that can be put into a Bundle through hand-written
 * Parcelable code.
 */
package com.ixrevan.sns.internal.features.presentation.simplepicker

import android.os.Parcel
import android.os.Parcelable

internal data class SimplePickerItem(
    @JvmField val id: String,
    @JvmField val label: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes id then label; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(label)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SimplePickerItem> {
            // The !! throws if either string was written as null, so both fields are always
            // non-null.
            override fun createFromParcel(parcel: Parcel): SimplePickerItem {
                return SimplePickerItem(
                    id = parcel.readString()!!,
                    label = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SimplePickerItem?> = arrayOfNulls(size)
        }
    }
}
