/*
 * Models the applicant status the server returns and answers lookups on it. Steps are keyed by a
 * DocumentType's value string, so getDocumentTypes, findDocSet and documentDefinitionFor all read
 * the same map entry. A level without that key yields an empty list or null. Nested classes give
 * each step's status, flags and payment config, and the outcome of the review.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** The applicant, its review and the state of each document step. */
@Serializable
data class ApplicantWithIdDocsStatus(
    val id: String? = null,
    val review: Review? = null,
    val steps: Map<String, StepStatus> = emptyMap(),
    val language: Language? = null,
    val levelName: String? = null,
    val email: String? = null,
    /** The applicant's phone, once confirmed or saved. */
    val phone: String? = null,
    /** Whether each country's document types are double-sided: {country: {idDocType: {doubleSided}}}. */
    val sidenessConfig: Map<String, JsonObject>? = null,
    /** The agreement the applicant accepted; null until accepted. */
    val agreement: com.ixrevan.sns.internal.features.data.model.common.remote.Agreement? = null,
    /** The countries known for the applicant's documents, by country code. */
    val countries: Map<String, JsonObject> = emptyMap(),
) {
    /** The document types the step of [type] takes, as its status names them. */
    fun getDocumentTypes(type: DocumentType): List<IdDocType> = steps[type.value]?.idDocTypes.orEmpty()

    /** The step (document set) of [type]; null when the level has none. */
    fun findDocSet(type: DocumentType): StepStatus? = steps[type.value]
    /**
     * Returns exactly what findDocSet returns for the same type.
     */
    fun documentDefinitionFor(type: DocumentType): StepStatus? = findDocSet(type)

    /** Whether the applicant's level has a video ident step. */
    fun hasVideoIdent(): Boolean = steps.keys.any { it.contains("VIDEO_IDENT") }

    /** The applicant's phone number, when it has one. */
    fun findPhoneNumberOrNull(): String? = phone

    /**
     * One document type a step accepts, named by its server id.
     */
    @Serializable
    data class IdDocType(val id: String)

    /** The language tag an applicant action carries. */
    @Serializable
    data class Language(val tag: String? = null)

    /**
     * The review's state and result, kept as the strings the server sends.
     */
    @Serializable
    data class Review(
        val reviewStatus: String? = null,
        val reviewResult: ReviewResult? = null,
    )

    /**
     * The review's answer and, when rejected, the kind of rejection, both unparsed.
     */
    @Serializable
    data class ReviewResult(
        val reviewAnswer: String? = null,
        val reviewRejectType: String? = null,
    )

    /**
     * The booleans default to false. A step whose JSON omits locked, unsupported or
     * alternativeFlow therefore reads as not locked, supported and on the usual flow.
     */
    @Serializable
    data class StepStatus(
        val status: String? = null,
        /** The step's value is fixed by the applicant's data and can't be changed. */
        val locked: Boolean = false,
        val paymentMethodConfig: PaymentMethodConfig? = null,
        val idDocTypes: List<IdDocType> = emptyList(),
        /** Whether the document's chip is read: disabled, optional or required. */
        val nfcMode: String? = null,
        /** Whether a video is taken with the photos (VideoRequiredType's values). */
        val videoRequired: String? = null,
        val questionnaireId: String? = null,
        val fallbackQuestionnaireId: String? = null,
        /** The client's own flow that takes this step in place of the SDK's screens. */
        val customFlow: String? = null,
        val unsupported: Boolean = false,
        val alternativeFlow: Boolean = false,
    ) {
        /**
         * Compares against the exact lowercase string; any other status, including null, is not
         * approved.
         */
        fun isApproved(): Boolean = status == "approved"
        /**
         * Any non-null customFlow counts, whatever its value.
         */
        fun hasCustomFlow(): Boolean = customFlow != null
        fun isUnsupported(): Boolean = unsupported
        fun useAlternativeFlow(): Boolean = alternativeFlow
    }

    /** A payment method step's options: only a bank card, on or off, photographed once or twice. */
    @Serializable
    data class PaymentMethodConfig(val options: Options? = null) {
        /**
         * Null when the server sends no bank card option.
         */
        @Serializable
        data class Options(val bankCard: BankCard? = null)

        /**
         * enabled is false when absent; photosAmount stays the string the server sent.
         */
        @Serializable
        data class BankCard(val enabled: Boolean = false, val photosAmount: String? = null)
    }
}

/** An applicant action's status has the same shape as the applicant's. */
typealias ApplicantActionStatus = ApplicantWithIdDocsStatus
