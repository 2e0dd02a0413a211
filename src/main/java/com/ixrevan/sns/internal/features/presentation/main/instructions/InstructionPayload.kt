/*
 * Carries the instructions info, the step's parcelable payload and the asking screen's label
 * through a Parcel. writeToParcel emits them in a fixed order, and the companion's CREATOR, an
 * InstructionPayloadCreator, reads them back.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo

/**
 * What waits for an instructions screen to finish: the instructions [info], the step's [payload]
 * and the [label] of the screen that asked. Written in the order [InstructionPayloadCreator] reads.
 */
internal class InstructionPayload(val info: InstructionInfo, val payload: Parcelable, val label: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The info writes its fields inline, with no class header, so it must stay first and in
        // step with the creator's read order.
        info.writeToParcel(parcel, flags)
        parcel.writeParcelable(payload, flags)
        parcel.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = InstructionPayloadCreator()
    }
}
