/*
 * Parcels a list of captured pages through CameraActionType's own parcelling, keeping their order.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** The pages a capture screen hands back at once, in the order they were taken. */
data class PickerResults(val results: List<CameraActionType>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeTypedList(results)

    companion object CREATOR : Parcelable.Creator<PickerResults> {
        // A null list from the parcel becomes an empty one, so results is never null.
        override fun createFromParcel(parcel: Parcel): PickerResults =
            PickerResults(parcel.createTypedArrayList(CameraActionType.CREATOR).orEmpty())

        override fun newArray(size: Int): Array<PickerResults?> = arrayOfNulls(size)
    }
}
