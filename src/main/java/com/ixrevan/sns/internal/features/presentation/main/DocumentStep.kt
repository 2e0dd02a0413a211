/*
 * Models each step of the flow as a DocumentStep subclass that wraps the server's Document. Only
 * the subclass tells the host which screen a step gets. The mutable lastResult and instructionInfo
 * carry per-step state between that screen and the flow.
 */
package com.ixrevan.sns.internal.features.presentation.main

import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo

/**
 * A step's screen the flow navigates to: the applicant's document (step) it is for, and what the
 * step's screen last returned.
 */
open class DocumentStep(val document: Document) {
    /**
     * Null until something assigns it. The class itself never sets or clears it.
     */
    var lastResult: Parcelable? = null

    /** The instructions shown before the step's screen, where it has them. */
    var instructionInfo: InstructionInfo? = null

    /**
     * Gives the concrete subclass name and the document type's value. For example, a SelfieStep
     * whose type value is SELFIE prints SelfieStep(SELFIE), so logs show both the kind of step and
     * its document.
     */
    override fun toString(): String = "${javaClass.simpleName}(${document.type.value})"
}

/** The steps `createDocumentStep` makes of a server document: the kind decides the step's screen. */
class SelfieStep(document: Document) : DocumentStep(document)
/**
 * These subclasses add no behaviour. The activity tells them apart with is-checks; for example,
 * FlowStep, VideoRequiredFlowStep and SelfieStep can lead to the photo capture screen.
 */
class EmailVerificationStep(document: Document) : DocumentStep(document)
class PhoneVerificationStep(document: Document) : DocumentStep(document)
/**
 * The only step with extra data: its questionnaire id, which may be null.
 */
class QuestionnaireStep(document: Document, val questionnaireId: String?) : DocumentStep(document)
class CustomFlowStep(document: Document) : DocumentStep(document)
class UnsupportedStep(document: Document) : DocumentStep(document)
class VideoRequiredFlowStep(document: Document) : DocumentStep(document)
class FlowStep(document: Document) : DocumentStep(document)
class IdDocumentStep(document: Document) : DocumentStep(document)
class AlternativeIdentityVerificationStep(document: Document) : DocumentStep(document)
class IdentityVerificationStep(document: Document) : DocumentStep(document)
class EKycStep(document: Document) : DocumentStep(document)
class ESignStep(document: Document) : DocumentStep(document)
class PaymentMethodsStep(document: Document) : DocumentStep(document)
