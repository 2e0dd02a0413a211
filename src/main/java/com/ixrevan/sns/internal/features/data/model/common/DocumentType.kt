/*
 * Wraps a server set type name and classifies it by substring checks, so one name can match
 * several checks at once, such as a name containing both SELFIE and IDENTITY.
 */
package com.ixrevan.sns.internal.features.data.model.common

import java.io.Serializable

/** A document set type as the server names it (IDENTITY, SELFIE, PROOF_OF_RESIDENCE...). */
data class DocumentType(val value: String) : Serializable {
    /**
     * Each check is case-sensitive and matches anywhere in the name.
     */
    fun isSelfieType() = value.contains("SELFIE")
    fun isEmailVerificationType() = value.contains("EMAIL_VERIFICATION")
    fun isPhoneVerificationType() = value.contains("PHONE_VERIFICATION")
    fun isQuestionary() = value.contains("QUESTIONNAIRE")
    /** An identity document: its country, type and sides are taken in turn, with a video where the step asks. */
    fun isFlow() = value.contains("IDENTITY")
    /** Another document photographed page by page (a proof of address...). */
    fun isIdDocumentType() = value.contains("PROOF_OF_RESIDENCE")
    fun isIdentityVerificationType() = value.contains("LIVENESS")
    fun isVideoIdentType() = value.contains("VIDEO_IDENT")
    fun isVideoSignatureType() = value.contains("E_SIGN")
    fun isPaymentMethodsType() = value.contains("PAYMENT_METHOD")
}
