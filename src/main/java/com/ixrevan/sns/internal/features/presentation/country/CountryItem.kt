/*
 * Carries a country as a code and display name through Bundles as a Parcelable. Both strings are
 * written and read in the same order, code first.
 */
package com.ixrevan.sns.internal.features.presentation.country

import android.os.Parcel
import android.os.Parcelable

data class CountryItem(
    @JvmField val code: String,
    @JvmField val name: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CountryItem> {
        override fun createFromParcel(parcel: Parcel): CountryItem {
            // A null string read back becomes an empty string.
            return CountryItem(
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<CountryItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }
}
