/*
 * A three-way photo count: ONE, TWO or SOME. It is Parcelable by writing only the constant's name,
 * which PhotosAmountCreator must read back to rebuild it.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class PhotosAmount : Parcelable {

    ONE,
    TWO,
    SOME;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        private const val TAG = "PhotosAmount"

        @JvmField
        val CREATOR: Parcelable.Creator<PhotosAmount> = PhotosAmountCreator()
    }
}
