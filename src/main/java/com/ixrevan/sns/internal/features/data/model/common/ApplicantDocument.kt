/*
 * Turns the applicant's step map into typed documents for the capture screens: requiredIdDocs and
 * findDocSetItem build ApplicantDocument from step entries. The helpers classify a type by
 * substrings of the server's name.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus

/** One of the applicant's document steps ([type]) with its status, as the capture screens read it. */
internal data class ApplicantDocument(val type: DocumentType, val status: ApplicantWithIdDocsStatus.StepStatus) {
    val nfcMode: String? get() = status.nfcMode
    val videoRequired: String? get() = status.videoRequired

    /** Identity documents are issued by a country, which is chosen first. */
    fun isCountryRequired(): Boolean = type.isIdentity()

    /**
     * An exact match, unlike DocumentType.isSelfie, which takes any type containing SELFIE.
     */
    fun isSelfie(): Boolean = type.value == "SELFIE"

    /** The step's documents are sent. */
    fun isSubmitted(): Boolean = status.status == "submitted"

    /**
     * Takes any type whose name contains both markers, so the plain SELFIE type is not one.
     */
    fun isSelfieWithDocument(): Boolean = type.value.contains("SELFIE") && type.value.contains("DOC")

    /** Front and back are taken in one go only for identity documents without a video. */
    fun isSeamlessAllowed(): Boolean = type.isIdentity() && videoRequired != VideoRequiredType.Enabled.value
}

/** The applicant's document steps. */
internal class RequiredIdDocs(val docSets: List<ApplicantDocument>)

/**
 * One document per step entry, in the map's iteration order.
 */
internal fun Applicant.requiredIdDocs(): RequiredIdDocs = RequiredIdDocs(steps.map { (type, status) -> ApplicantDocument(DocumentType(type), status) })

/**
 * Null when the applicant has no step of this type.
 */
internal fun Applicant.findDocSetItem(type: DocumentType): ApplicantDocument? = steps[type.value]?.let { ApplicantDocument(type, it) }

/** The applicant's review is done: approved or rejected. */
internal fun Applicant.isReviewed(): Boolean = review?.reviewStatus == "completed"

/**
 * A substring test, so any type containing IDENTITY counts.
 */
internal fun DocumentType.isIdentity(): Boolean = value.contains("IDENTITY")

internal fun DocumentType.isSelfie(): Boolean = value.contains("SELFIE")

/** Only identity documents are taken front and back in one go. */
internal fun DocumentType.isSeamlessSupported(): Boolean = isIdentity()

/** Proofs of address, bank cards and selfies are pages without a front and a back. */
internal val Document.hasNoSideness: Boolean get() = !type.isIdentity()
