/*
 * Converts the server's raw navigation state into the domain model the SDK works with. Nullable
 * navigation flags become plain booleans, and the step type string is matched to a domain step. An
 * idDocSet step is further classified by substrings of its document-set type. Params and applicant
 * review are copied only when present. Strings that are not recognised never throw; they become
 * unknown-step values that keep the original text.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.Agreement
import com.ixrevan.sns.internal.features.domain.navigation.model.ApplicantData
import com.ixrevan.sns.internal.features.domain.navigation.model.ApplicantReview
import com.ixrevan.sns.internal.features.domain.navigation.model.ESign
import com.ixrevan.sns.internal.features.domain.navigation.model.Ekyc
import com.ixrevan.sns.internal.features.domain.navigation.model.EmailVerification
import com.ixrevan.sns.internal.features.domain.navigation.model.Identity
import com.ixrevan.sns.internal.features.domain.navigation.model.PhoneVerification
import com.ixrevan.sns.internal.features.domain.navigation.model.ProofOfResidence
import com.ixrevan.sns.internal.features.domain.navigation.model.Questionnaire
import com.ixrevan.sns.internal.features.domain.navigation.model.RestrictedAccess
import com.ixrevan.sns.internal.features.domain.navigation.model.ResubmissionOverview
import com.ixrevan.sns.internal.features.domain.navigation.model.ReusableKyc2fa
import com.ixrevan.sns.internal.features.domain.navigation.model.ReusableKycAgreement
import com.ixrevan.sns.internal.features.domain.navigation.model.SdkNavigation
import com.ixrevan.sns.internal.features.domain.navigation.model.SdkNavigationStep
import com.ixrevan.sns.internal.features.domain.navigation.model.SdkParams
import com.ixrevan.sns.internal.features.domain.navigation.model.Selfie
import com.ixrevan.sns.internal.features.domain.navigation.model.ServerNavigationState
import com.ixrevan.sns.internal.features.domain.navigation.model.StepData
import com.ixrevan.sns.internal.features.domain.navigation.model.UnknownNavigation
import com.ixrevan.sns.internal.features.domain.navigation.model.UnknownStep
import com.ixrevan.sns.internal.features.domain.navigation.model.VerificationCompleted
import com.ixrevan.sns.internal.features.domain.navigation.model.VerificationInProgress
import com.ixrevan.sns.internal.features.domain.navigation.model.VideoIdentStep
import com.ixrevan.sns.internal.features.domain.navigation.model.Welcome
import com.ixrevan.sns.internal.features.domain.navigation.model.WelcomeWithAgreement

/**
 * Stateless mapper; the same DTO always yields an equal result, so it can be called from any
 * thread.
 */
internal object NavigationMapper {
    fun toNavigation(dto: ServerNavigationStateDto): ServerNavigationState {
        // A null flag counts as false, so an absent canGoBack disables going back rather than
        // allowing it.
        val navigation = with(dto.navigation) {
            SdkNavigation(canGoBack == true, canGoForward == true, canSkip == true)
        }
        val uiStep = with(dto.step) {
            // Step types are matched exactly and case-sensitively; for example "Welcome" falls
            // through to the else branch and becomes UnknownStep("Welcome").
            val currentStep = when (stepType) {
                "welcome" -> Welcome
                "welcomeWithAgreement" -> WelcomeWithAgreement
                "resubmissionOverview" -> ResubmissionOverview
                "reusableKycAgreement" -> ReusableKycAgreement
                "reusableKyc2fa" -> ReusableKyc2fa
                "agreement" -> Agreement
                "verificationInProgress" -> VerificationInProgress
                "verificationCompleted" -> VerificationCompleted
                "restrictedAccess" -> RestrictedAccess
                "idDocSet" -> run {
                    // Without a document-set type the step cannot be classified, so it is reported
                    // with the fixed marker idDocSet:null instead of the step type.
                    val docSetType = idDocSetType ?: return@run UnknownStep("idDocSet:null")
                    // These extras stay null when the step has no idDocSet object; each one is
                    // used only by the branch that needs it.
                    val questionnaireDefId = idDocSet?.questionnaireDefId
                    val videoRequired = idDocSet?.videoRequired
                    val captureMode = idDocSet?.captureMode
                    // Checks run in order and the first substring hit wins, so a type containing
                    // both IDENTITY and SELFIE maps to Identity, and reordering branches changes
                    // results. The full docSetType is passed on, not just the matched part.
                    when {
                        // Example: "PHONE_VERIFICATION" fails the first two checks and becomes
                        // PhoneVerification, while a type that matches none of the nine checks
                        // becomes UnknownNavigation with its text.
                        docSetType.contains("APPLICANT_DATA") -> ApplicantData(docSetType)
                        docSetType.contains("EMAIL_VERIFICATION") -> EmailVerification(docSetType)
                        docSetType.contains("PHONE_VERIFICATION") -> PhoneVerification(docSetType)
                        docSetType.contains("IDENTITY") -> Identity(docSetType)
                        docSetType.contains("SELFIE") -> Selfie(docSetType, videoRequired)
                        docSetType.contains("PROOF_OF_RESIDENCE") -> ProofOfResidence(docSetType, captureMode)
                        docSetType.contains("E_KYC") -> Ekyc(docSetType)
                        docSetType.contains("E_SIGN") -> ESign(docSetType)
                        docSetType.contains("QUESTIONNAIRE") -> Questionnaire(docSetType, questionnaireDefId)
                        else -> UnknownNavigation(docSetType)
                    }
                }
                "videoIdent" -> VideoIdentStep
                else -> UnknownStep(stepType)
            }

            // Only the restriction goes into step data; the idDocSet extras travel inside the
            // chosen step value instead.
            SdkNavigationStep(
                stepType = currentStep,
                data = StepData(
                    restriction = restriction,
                )
            )
        }
        // The version is passed through unchanged, and params and applicantReview are null
        // whenever the DTO omits them.
        return ServerNavigationState(
            navigation = navigation,
            step = uiStep,
            version = dto.version,
            params = dto.params?.run {
                // Only these three params are copied, and the two maps keep their untyped values
                // as-is.
                SdkParams(
                    documentsByCountries = documentsByCountries,
                    tinCountryInfo = dto.params?.tinCountryInfo,
                    passiveLiveness = dto.params?.passiveLiveness
                )
            },
            applicantReview = dto.applicantReview?.run {
                // Only the level name is kept from the applicant review.
                ApplicantReview(
                    levelName = levelName
                )
            }
        )
    }
}
