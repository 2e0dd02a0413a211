/*
 * Wraps a PickerRequest as a DocumentResultState for a selfie step; parcelling delegates wholly to
 * PickerRequest, writing its fields inline and reading them back through PickerRequest.CREATOR, so
 * the two layouts stay identical.
 */
package com.ixrevan.sns.internal.features.domain.documents

import android.os.Parcel
import android.os.Parcelable

internal data class SelfieRequestAction(
    val pickerRequest: PickerRequest,
) : DocumentResultState() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = pickerRequest.writeToParcel(parcel, flags)

    internal companion object CREATOR : Parcelable.Creator<SelfieRequestAction> {
        override fun createFromParcel(parcel: Parcel): SelfieRequestAction {
            return SelfieRequestAction(PickerRequest.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SelfieRequestAction?> {
            return arrayOfNulls(size)
        }
    }
}
