/*
 * Builds the bank card upload screen's state from the document list and whether an upload is
 * running. It reads the photo mode (single, two required or optional second) and the texts from
 * the view model and the screen data holder. It is called as a suspend function with both inputs
 * and returns EmptyViewState until strings exist. The result holds two file slots, the header
 * texts and a button whose action either opens the file selector or starts the upload.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.EmptyViewState
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished
import com.ixrevan.sns.internal.features.domain.documents.UploadSkipped

/**
 * Combines the document list and the uploading flag into the bank card upload view state.
 */
internal class BankCardUploadStateBuilder(
    private val viewState: ScreenDataHolder,
    private val viewModel: PaymentMethodsUploadViewModel,
) : suspend (List<PhotoDocument>?, Boolean) -> BaseViewState {

    /**
     * Skip example: the first document is UploadSkipped and the second is not, so the first is
     * shown as a copy with UploadFinished. When both are skipped, both are shown unchanged.
     */
    override suspend fun invoke(docs: List<PhotoDocument>?, isUploading: Boolean): BaseViewState {
        // Until strings are loaded an empty state is shown instead of a half-built screen.
        val dynamicStrings = viewState.strings ?: return EmptyViewState
        // This is null when docs is null or empty. The first slot then has no document, and the
        // action below opens the selector.
        val firstDoc = docs?.firstOrNull()
        // Second entry, or null when the list has fewer than two items.
        val secondDoc = docs?.getOrNull(1)
        // Files cannot be edited while an upload is running.
        val editable = !isUploading
        // A skipped file is shown as finished when the other file was not skipped
        val firstFile = FileState(firstDoc?.let { shownAsFinished(it, secondDoc) }, false, editable)
        // No second slot when only one photo is allowed, when the first document is still missing
        // in optional-second mode, or while uploading without a second document.
        val secondFile = if (!viewModel.hasMultiplePhotos || (!viewModel.isTwoPhotos && firstDoc == null) || (isUploading && secondDoc == null)) {
            null
        } else {
            // The second argument is true only when isTwoPhotos is false. Example: optional-second
            // mode with one document and no upload gives FileState(null, true, true).
            FileState(secondDoc?.let { shownAsFinished(it, firstDoc) }, !viewModel.isTwoPhotos, editable)
        }
        // The when has no else, so it must cover every PhotosAmount value. A new value stops
        // compilation until it gets a key here.
        val subtitleKey = when (viewModel.photosAmount) {
            PhotosAmount.ONE -> "sns_paymentmethods_upload_bankCard_subtitle_one_file"
            PhotosAmount.TWO -> "sns_paymentmethods_upload_bankCard_subtitle_two_files"
            PhotosAmount.SOME -> "sns_paymentmethods_upload_bankCard_subtitle_some_files"
        }
        // No action while uploading; the button then shows the uploading text.
        val action = when {
            // This is checked first, so an upload in progress never offers an action, even when
            // documents are missing.
            isUploading -> null
            // In optional-second mode one document is enough. Only two-photos mode also requires
            // the second document, which the next branch checks.
            firstDoc == null -> Action.SHOW_SELECTOR
            viewModel.isTwoPhotos && secondDoc == null -> Action.SHOW_SELECTOR
            else -> Action.UPLOAD_DOCS
        }
        // Both actions share the continue label; they differ only in what the tap does.
        val buttonKey = if (action == null) "sns_paymentmethods_upload_bankCard_action_uploading" else "sns_paymentmethods_upload_bankCard_action_continue"
        // getString may return null here, and the button takes it as it is, unlike the title and
        // subtitle below.
        val buttonState = ButtonState(dynamicStrings.getString(buttonKey), action)
        // Missing strings fall back to empty text so the header still renders.
        val title = dynamicStrings.getString("sns_paymentmethods_upload_bankCard_title") ?: ""
        val subtitle = dynamicStrings.getString(subtitleKey) ?: ""
        // The body is rendered as styled text; it stays null if the string is missing.
        val body = dynamicStrings.getString("sns_paymentmethods_upload_bankCard_body")?.let { StringResolver.resolve(it, viewModel.domainSettings.context) }
        // The disclaimer, the file chooser labels and the formats text are passed as getString
        // returns them, so they may be null.
        return DocUpload(
            title,
            subtitle,
            body,
            dynamicStrings.getString("sns_paymentmethods_disclaimer"),
            FileChooserState(
                FileBinderTexts(
                    dynamicStrings.getString("sns_paymentmethods_upload_bankCard_document_action_addFile"),
                    dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile"),
                    dynamicStrings.getString("sns_paymentmethods_upload_bankCard_document_label"),
                    dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_label"),
                    dynamicStrings.getString("sns_general_state_uploading"),
                    dynamicStrings.getString("sns_general_state_processing"),
                    dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_suffix"),
                ),
                dynamicStrings.getString("sns_paymentmethods_upload_bankCard_fileFormats"),
                firstFile,
                secondFile,
            ),
            buttonState,
        )
    }

    /** A skipped document shows as finished unless the other one was skipped too (or is absent). */
    private fun shownAsFinished(doc: PhotoDocument, other: PhotoDocument?): PhotoDocument =
        if (other == null || doc.uploadState !is UploadSkipped || other.uploadState is UploadSkipped) doc else doc.copy(uploadState = UploadFinished.INSTANCE)
}
