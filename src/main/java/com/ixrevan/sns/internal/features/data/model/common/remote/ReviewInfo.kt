/*
 * Carries the server's view of an uploaded image and lets it cross screens as a Parcelable with
 * hand-written parceling. writeToParcel and CREATOR must keep the same order: id, idDocType,
 * country, warnings, then the chip session. MrtdSession is only serializable, so it travels as a
 * JSON string.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** An uploaded image as the server took it: its id, type, country and the review's warnings. */
@Serializable
data class ReviewInfo(
    val id: Int? = null,
    val idDocType: String? = null,
    val country: String? = null,
    val warnings: List<String>? = null,
    /** The chip reading the server asks for this image, if any. */
    val mrtdSession: MrtdSession? = null,
) : Parcelable {

    /**
     * The numeric id as a string; null when the server sent no id.
     */
    val imageId: String? get() = id?.toString()

    /**
     * True only when a chip session exists and it carries a seed.
     */
    fun hasMrtdSeed(): Boolean = mrtdSession?.mrtdSeed != null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue, not writeInt, so a null id survives the round trip.
        parcel.writeValue(id)
        parcel.writeString(idDocType)
        parcel.writeString(country)
        parcel.writeValue(warnings)
        // A null session is written as a null string and read back as null; otherwise the JSON is
        // decoded again when the parcel is read.
        parcel.writeString(mrtdSession?.let { Json.encodeToString(serializer<MrtdSession>(), it) })
    }

    companion object {
        /**
         * Android looks up this static field by name to rebuild the object from a parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReviewInfo> {
            // readValue returns the list untyped, hence the unchecked cast.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ReviewInfo = ReviewInfo(
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(String::class.java.classLoader) as List<String>?,
                parcel.readString()?.let { Json.decodeFromString(serializer<MrtdSession>(), it) },
            )

            override fun newArray(size: Int): Array<ReviewInfo?> = arrayOfNulls(size)
        }
    }
}
