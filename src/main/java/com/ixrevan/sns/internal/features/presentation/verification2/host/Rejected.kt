/*
 * Marks one identifier as rejected and parcels only that identifier string, which CREATOR has to
 * read back as the sole field.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import android.os.Parcel
import android.os.Parcelable

internal data class Rejected(val identifier: String) : Identifiable, Parcelable {

    override fun getId(): String = identifier

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(identifier)
    }

    companion object {
        @JvmField
        val CREATOR = HostTokenCreator()
    }
}
