/*
 * Interrupted video-recording state carrying a message, made Parcelable by hand. writeToParcel
 * writes only the message string, and CREATOR rebuilds the object from it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.os.Parcel
import android.os.Parcelable

internal data class VideoRecordingInterrupted2(
    val message: String,
) : VideoRecordingState(), Parcelable {
    override fun toString(): String {
        return "VideoRecordingInterrupted(message=$message)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(message)
    companion object CREATOR : Parcelable.Creator<VideoRecordingInterrupted2> {
        override fun createFromParcel(parcel: Parcel) = VideoRecordingInterrupted2(parcel)
        override fun newArray(size: Int) = arrayOfNulls<VideoRecordingInterrupted2?>(size)
    }
    /**
     * Reads back the one string that writeToParcel wrote; the !! throws if that string is null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )
}
