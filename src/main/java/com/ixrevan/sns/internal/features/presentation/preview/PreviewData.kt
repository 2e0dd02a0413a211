/*
 * Gives preview events a Parcelable base with nothing to restore. The write side emits one int,
 * and the companion's CREATOR, a PreviewParcelCreator, reads it back.
 */
package com.ixrevan.sns.internal.features.presentation.preview

import android.os.Parcel
import android.os.Parcelable

/** What a preview screen hands on with an event (an error's kind, say); it carries no state of its own. */
open class PreviewData : Parcelable {
    override fun describeContents(): Int = 0

    /** One placeholder int, read back and dropped when the data is made again. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = PreviewParcelCreator()
    }
}
