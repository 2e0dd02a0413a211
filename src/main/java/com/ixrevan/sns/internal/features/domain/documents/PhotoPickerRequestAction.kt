/*
 * Wraps a picker request as a parcelable document result state; parcelling writes only the wrapped
 * request, and CREATOR hands reading back to a shared creator.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

internal data class PhotoPickerRequestAction(
    val pickerRequest: PickerRequest
) : DocumentResultState() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pickerRequest.writeToParcel(dest, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhotoPickerRequestAction> = DocumentStateParcelCreator()

    }

}
