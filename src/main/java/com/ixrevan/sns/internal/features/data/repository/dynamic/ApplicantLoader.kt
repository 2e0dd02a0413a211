/*
 * Builds the domain Applicant from the backend. A non-null action in the SDK config selects the
 * action-status request; otherwise the applicant-with-ID-docs request is used. Fields are copied
 * out of whichever response type comes back. The status parts (documents, additional status,
 * secondary review and review) are mapped once for both kinds. A final when then returns a
 * RegularApplicant or an ActionApplicant with the same field set, and the action variant adds the
 * action's ids.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.ActionApplicant
import com.ixrevan.sns.internal.features.data.model.common.AdditionalStatus
import com.ixrevan.sns.internal.features.data.model.common.AgreementEntry
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfo
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfos
import com.ixrevan.sns.internal.features.data.model.common.ApplicantStatusHeader
import com.ixrevan.sns.internal.features.data.model.common.ApplicantStatusInfo
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentStatus
import com.ixrevan.sns.internal.features.data.model.common.RegularApplicant
import com.ixrevan.sns.internal.features.data.model.common.RequiredIdDocs
import com.ixrevan.sns.internal.features.data.model.common.Review
import com.ixrevan.sns.internal.features.data.model.common.ReviewStatusType
import com.ixrevan.sns.internal.features.data.model.common.SecondaryReview
import com.ixrevan.sns.internal.features.data.model.common.remote.CountryName
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ActionApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RegularApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.mergeApplicantInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.response.toApplicantInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.response.toRequiredIdDocs
import com.ixrevan.sns.internal.features.data.model.common.remote.response.toReviewResult

internal suspend fun DataRepositoryImpl.loadApplicantFromRemote(): Applicant {
    // load from remote
    val config = configKeeper.getOrThrow().config

    // The response subtype returned here, not the config check itself, decides which when branch
    // below fills the fields.
    val response = if (config.action != null) {
        commonRepository.getApplicantActionStatus()
    } else {
        commonRepository.getApplicantWithIdDocsStatus()
    }

    // These eleven vals are assigned exactly once in each when branch. Kotlin accepts this only
    // because the when covers every response subtype, so a new subtype needs a branch that assigns
    // all of them.
    val applicantId: String
    val inspectionId: String
    val requiredIdDocs: RequiredIdDocs
    val country: CountryName?
    val info: ApplicantInfo?
    val secondaryInfo: ApplicantInfo?
    val externalUserId: String?
    val agreement: List<AgreementEntry>?
    val supportedCountries: List<String>?
    val levelName: String?
    val sourceKey: String?
    when (response) {
        is RegularApplicantResponse -> {
            val applicant = response.applicant
            applicantId = applicant.applicantId
            inspectionId = applicant.inspectionId
            requiredIdDocs = applicant.requiredIdDocs.toRequiredIdDocs()
            country = applicant.country
            info = applicant.info?.toApplicantInfo()
            secondaryInfo = applicant.secondaryInfo?.toApplicantInfo()
            externalUserId = applicant.externalUserId
            // Agreement items without requiredIdDocs are dropped, and a null agreement list stays
            // null rather than becoming empty.
            agreement = applicant.agreement?.mapNotNull { item ->
                item.requiredIdDocs?.let { AgreementEntry(it, item.source) }
            }
            supportedCountries = applicant.supportedCountries
            levelName = applicant.levelName
            sourceKey = applicant.sourceKey
        }
        is ActionApplicantResponse -> {
            // For an action response, only the ids and externalUserId come from the applicant
            // part; every other field is taken from the action.
            applicantId = response.applicant.applicantId
            inspectionId = response.applicant.inspectionId
            requiredIdDocs = response.action.requiredIdDocs.toRequiredIdDocs()
            country = response.action.country
            info = response.action.info?.toApplicantInfo()
            secondaryInfo = response.action.secondaryInfo?.toApplicantInfo()
            externalUserId = response.applicant.externalUserId
            agreement = response.action.agreement?.mapNotNull { item ->
                item.requiredIdDocs?.let { AgreementEntry(it, item.source) }
            }
            supportedCountries = response.action.supportedCountries
            levelName = response.action.levelName
            sourceKey = response.action.sourceKey
        }
    }

    // The primary and secondary info are kept separately here, while each applicant also receives
    // a merged copy from mergeApplicantInfo.
    val infos = ApplicantInfos(info, secondaryInfo)
    val status = response.status
    val header = ApplicantStatusHeader(status.review.reviewDate)
    // Each entry of status.documents becomes a Document, and a null document status gives a
    // Document with no status. Image results whose value is null are removed before the map is
    // rebuilt, so {a: r, b: null} becomes {a: mapped r}.
    val documents = status.documents.map { (type, documentStatus) ->
        Document(
            type,
            documentStatus?.let {
                DocumentStatus(
                    it.reviewResult?.toReviewResult(),
                    it.country,
                    it.idDocType,
                    it.imageIds,
                    it.imageReviewResults?.mapNotNull { (imageId, result) ->
                        result?.let { imageId to it.toReviewResult() }
                    }?.toMap()
                )
            }
        )
    }.toList()
    // A missing additional status stays null instead of defaulting to incomplete.
    val additionalStatus = status.additionalStatus?.let { AdditionalStatus(it.isCompleted) }
    // The raw reviewStatus is matched against each ReviewStatusType by its value field. An
    // unmatched value becomes Unknown, while a missing one leaves the secondary status null.
    val secondaryReview = status.secondaryReview?.let { remote ->
        SecondaryReview(
            remote.reviewStatus?.let { value ->
                ReviewStatusType.values().firstOrNull { it.value == value } ?: ReviewStatusType.Unknown
            }
        )
    }
    val statusInfo = ApplicantStatusInfo(header, documents, additionalStatus, secondaryReview)

    val remoteReview = response.status.review
    // A null reviewStatus becomes Unknown, so the Review always carries a status type; the same
    // reviewDate also feeds the status header above.
    val review = Review(
        remoteReview.attemptCount,
        remoteReview.reviewStatus ?: ReviewStatusType.Unknown,
        remoteReview.priority,
        remoteReview.reviewId,
        remoteReview.reviewResult?.toReviewResult(),
        remoteReview.startedAt,
        remoteReview.completedAt,
        remoteReview.reviewDate
    )

    // Both variants take identical arguments in the same order; the action variant appends the
    // action's actionId and externalActionId.
    return when (response) {
        is RegularApplicantResponse -> RegularApplicant(
            applicantId,
            inspectionId,
            requiredIdDocs,
            statusInfo,
            country,
            review,
            mergeApplicantInfo(info, secondaryInfo),
            infos,
            externalUserId,
            agreement,
            supportedCountries,
            levelName,
            sourceKey
        )
        is ActionApplicantResponse -> ActionApplicant(
            applicantId,
            inspectionId,
            requiredIdDocs,
            statusInfo,
            country,
            review,
            mergeApplicantInfo(info, secondaryInfo),
            infos,
            externalUserId,
            agreement,
            supportedCountries,
            levelName,
            sourceKey,
            response.action.actionId,
            response.action.externalActionId
        )
    }
}
