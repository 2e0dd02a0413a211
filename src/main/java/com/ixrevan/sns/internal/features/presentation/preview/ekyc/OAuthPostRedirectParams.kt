/*
 * Parcelable holder of applicant and confirmation ids that can be passed through a Bundle or
 * Intent.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import android.os.Parcel
import android.os.Parcelable

data class OAuthPostRedirectParams(
    val applicantId: String?,
    val confirmationId: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Readers must take applicantId first and then confirmationId, to match this write order.
        parcel.writeString(applicantId)
        parcel.writeString(confirmationId)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OAuthPostRedirectParams> = OAuthPostRedirectParamsCreator()
    }
}
