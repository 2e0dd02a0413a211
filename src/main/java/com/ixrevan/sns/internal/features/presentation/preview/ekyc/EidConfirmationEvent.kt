/*
 * Event carrying the token, URL, certificate and confirmation id for an eID confirmation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.core.presentation.base.BaseEvent

data class EidConfirmationEvent(
    val mobileToken: String?,
    val url: String?,
    val certificatePem: String?,
    val confirmationId: String?,
) : BaseEvent {

    override fun toString(): String {
        // Masks the certificate so that logs and string output never print the PEM.
        return "EidConfirmationEvent(mobileToken=$mobileToken, url=$url, certificatePem=***, confirmationId=$confirmationId)"
    }

}
