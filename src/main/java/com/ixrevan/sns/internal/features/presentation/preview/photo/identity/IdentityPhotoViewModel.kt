/*
 * Adds the identity step's selector handling to the shared capture helper. It offers the selector
 * with a prefilled country, applies the selector's choice to the camera setup, and tracks whether
 * a capture is outstanding. It reaches the screen only through listener, and selector requests are
 * fired only when that listener is an IdentityPhotoPresenter. The country field is shared with the
 * base helper's country resolution, which is skipped once any country is set.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.common.DispatchersHolder
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.DocumentCaptureResolver
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver
import com.ixrevan.sns.internal.features.domain.DocumentTypeDetector
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureState

/**
 * The identity document's capture helper: the document type and issuing country come from the
 * document selector ([selectDocument]), or are guessed from the applicant for the selector's
 * prefill; a country chosen there is kept over the applicant's.
 */
internal class IdentityPhotoViewModel(
    private val document: Document,
    handle: SavedStateHandle,
    repository: DynamicRepository,
    sidenessResolver: DocumentSidenessResolver,
    imageRotator: ImageRotator,
    uploadManager: DocumentListenerHolder,
    dispatchers: DispatchersHolder,
    commonDataUseCase: CommonDataUseCase,
    mrtdErrorResolver: MrtdErrorResolver,
    mrtdNfcChecker: MrtdNfcChecker,
    private val documentTypeDetector: DocumentTypeDetector,
    private val documentCaptureResolver: DocumentCaptureResolver,
    logger: DomainLogger,
    identitySideState: DocumentCaptureState,
) : DocumentCaptureHelper(
    document, handle, repository, sidenessResolver, imageRotator, uploadManager, dispatchers,
    commonDataUseCase, logger, mrtdErrorResolver, mrtdNfcChecker, identitySideState,
) {
    /** A capture was asked for and has not answered yet. */
    private var waiting = false

    fun documentType(): DocumentType = document.type

    /** Whether the host's preferred document stands in for the selector. */
    fun isNoSelector(): Boolean = documentCaptureResolver.getPreferredDefinition(document) != null

    /**
     * True once any page is held; selectDocument uses it to choose between resetting and starting
     * the capture.
     */
    fun hasPhoto(): Boolean = pickerResults.isNotEmpty()

    fun isWaiting(): Boolean = waiting

    /** The country the document's review labelled, where it gave one. */
    fun fillCountryByIDDocument(label: String?) {
        // A null label leaves the current country as it is, while a label overwrites even a
        // country from the selector.
        label?.let { country = it }
    }

    /** Asks for the document selector, prefilled with the country guessed for the document; [reset] drops the pages taken. */
    suspend fun showSelector(reset: Boolean) {
        // Clearing the pages first means the next selector choice starts a capture instead of
        // resetting one.
        if (reset) pickerResults = emptyList()
        // A country already held, from the selector or a review label, wins over the detector's
        // guess.
        val prefill = country ?: documentTypeDetector.detect(document, null).countryKey
        (listener as? IdentityPhotoPresenter)?.fireEvent(SelectorRequest(document.type.value, prefill))
    }

    /** The selector's choice: the capture goes on for [documentType] issued by [prefillCountry]; chosen again (back to the types), it starts over. */
    suspend fun selectDocument(documentType: String, prefillCountry: String) {
        // An empty country is passed as null rather than as a blank value.
        initForCamera(prefillCountry.ifEmpty { null }, documentType)
        // Choosing again after pages were taken resets the capture; a first choice starts it.
        if (hasPhoto()) resetCapture() else restartStep()
    }

    /** The side to take goes back to the front. */
    suspend fun resetSide() = setIdentitySide(IdentitySide.Front)

    suspend fun restartStep() {
        // Goes through the listener so the screen model launches the capture; with no listener
        // nothing happens.
        listener?.restartCapture(false)
    }

    /** A country chosen on the selector stays; otherwise the applicant's. */
    override suspend fun resolveCountry(applicant: Applicant) {
        // Without this check, loading the applicant would replace the selector's country with the
        // applicant's.
        if (country == null) super.resolveCountry(applicant)
    }

    /**
     * waiting becomes true only when the base returned something to show, and false when there was
     * nothing to open.
     */
    override suspend fun showCamera(retake: Boolean): Any? = super.showCamera(retake).also { waiting = it != null }

    override suspend fun onPickerResult(photo: CameraActionType?) {
        // Cleared before the base handling, so a capture that this handling opens anew leaves
        // waiting set.
        waiting = false
        super.onPickerResult(photo)
    }
}
