/*
 * Maps a document to the flow step that handles it by testing its type predicates in a fixed
 * order, so the first match wins and unmatched types become UnsupportedStep. Questionnaire, flow
 * and identity-verification types read the applicant's definition for that type to pick a variant;
 * with no definition they get the plain step. Questionnaire, flow and ID document steps also have
 * the imagesAreMandatory flag written into their instruction info by the private extension, which
 * changes the step in place and returns it.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.VideoRequiredType
import com.ixrevan.sns.internal.features.presentation.main.AlternativeIdentityVerificationStep
import com.ixrevan.sns.internal.features.presentation.main.CustomFlowStep
import com.ixrevan.sns.internal.features.presentation.main.DocumentStep
import com.ixrevan.sns.internal.features.presentation.main.EKycStep
import com.ixrevan.sns.internal.features.presentation.main.ESignStep
import com.ixrevan.sns.internal.features.presentation.main.EmailVerificationStep
import com.ixrevan.sns.internal.features.presentation.main.FlowStep
import com.ixrevan.sns.internal.features.presentation.main.IdDocumentStep
import com.ixrevan.sns.internal.features.presentation.main.IdentityVerificationStep
import com.ixrevan.sns.internal.features.presentation.main.PaymentMethodsStep
import com.ixrevan.sns.internal.features.presentation.main.PhoneVerificationStep
import com.ixrevan.sns.internal.features.presentation.main.QuestionnaireStep
import com.ixrevan.sns.internal.features.presentation.main.SelfieStep
import com.ixrevan.sns.internal.features.presentation.main.UnsupportedStep
import com.ixrevan.sns.internal.features.presentation.main.VideoRequiredFlowStep

fun createDocumentStep(
    document: Document,
    applicant: Applicant,
    imagesAreMandatory: Boolean
): DocumentStep {
    return when {
        document.type.isSelfieType() -> SelfieStep(document)
        document.type.isEmailVerificationType() -> EmailVerificationStep(document)
        document.type.isPhoneVerificationType() -> PhoneVerificationStep(document)
        document.type.isQuestionary() -> {
            val documentDef = applicant.documentDefinitionFor(type = document.type)
            // The questionnaire id is preferred, and the fallback id is used only when it is null;
            // both are null when no definition exists.
            QuestionnaireStep(
                document,
                documentDef?.questionnaireId ?: documentDef?.fallbackQuestionnaireId
            ).withImagesMandatory(imagesAreMandatory)
        }
        document.type.isFlow() -> {
            val documentDef = applicant.documentDefinitionFor(type = document.type)
            // Checks run in order, so a definition with a custom flow becomes CustomFlowStep even
            // if it is also unsupported or requires video.
            when {
                documentDef?.hasCustomFlow() == true -> CustomFlowStep(document)
                documentDef?.isUnsupported() == true -> UnsupportedStep(document)
                // Video is required only when the definition's value equals Enabled.value; any
                // other or missing value gives a plain FlowStep.
                documentDef?.videoRequired == VideoRequiredType.Enabled.value -> VideoRequiredFlowStep(document)
                else -> FlowStep(document)
            }.withImagesMandatory(imagesAreMandatory)
        }
        document.type.isIdDocumentType() -> IdDocumentStep(document).withImagesMandatory(imagesAreMandatory)
        // Identity-verification steps, unlike the branches above, do not get the
        // imagesAreMandatory flag.
        document.type.isIdentityVerificationType() -> {
            val documentDef = applicant.documentDefinitionFor(type = document.type)
            when {
                documentDef?.useAlternativeFlow() == true -> AlternativeIdentityVerificationStep(document)
                else -> IdentityVerificationStep(document)
            }
        }
        document.type.isVideoIdentType() -> EKycStep(document)
        document.type.isVideoSignatureType() -> ESignStep(document)
        document.type.isPaymentMethodsType() -> PaymentMethodsStep(document)
        else -> UnsupportedStep(document)
    }
}

// Replaces the step's instruction info with a copy carrying the given flag
private fun DocumentStep.withImagesMandatory(imagesAreMandatory: Boolean): DocumentStep {
    // If the step has no instruction info it stays null, so the flag is not recorded.
    instructionInfo = instructionInfo?.copy(imagesAreMandatory = imagesAreMandatory)
    return this
}
