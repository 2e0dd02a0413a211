/*
 * Carries an instructions screen's parameters between screens as a Parcelable; writeToParcel and
 * CREATOR must stay in step, field by field.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** What an instructions screen is shown for: the step, its scene and the scene's parameters. */
data class InstructionInfo(
    val step: String,
    val scene: String,
    val type: String? = null,
    val params: Map<String, String>? = null,
    /** The step's photos must be taken: it can't be skipped. */
    val imagesAreMandatory: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(step)
        parcel.writeString(scene)
        parcel.writeString(type)
        // -1 marks a null map, so a null map and an empty one (size 0) come back apart.
        if (params == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(params.size)
            // Entries go as a key then its value, and are read back in the same pairs, size times.
            params.forEach { (key, value) -> parcel.writeString(key); parcel.writeString(value) }
        }
        // Written after the map, so the size written must match the entries for this flag to be
        // read at the right place.
        parcel.writeInt(if (imagesAreMandatory) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InstructionInfo> {
        override fun createFromParcel(parcel: Parcel): InstructionInfo = InstructionInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt().takeIf { it >= 0 }?.let { size -> (0 until size).associate { parcel.readString()!! to parcel.readString()!! } },
            parcel.readInt() == 1,
        )

        override fun newArray(size: Int): Array<InstructionInfo?> = arrayOfNulls(size)
    }
}
