/*
 * Builds the proof-of-address upload screen state from the applicant's document type, the current
 * documents and whether an upload is running. It reads the refresh flag, the example builder and
 * the texts from the view model and the screen data holder. Each call returns a complete
 * DocUploadViewState. The first file slot is always present and the second is optional. Both
 * buttons are enabled only when no upload runs. Without loaded strings an empty DynamicStrings is
 * used, so every text is whatever it gives for a missing key.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished
import com.ixrevan.sns.internal.features.domain.documents.UploadSkipped

/**
 * Suspend lambda that combines document type, documents and upload flag into the upload screen
 * state.
 */
internal class UiStateBuilder(
    val config: ScreenDataHolder,
    val viewModel: ProofOfAddressViewModel,
) : suspend (ApplicantInfoModel?, List<PhotoDocument>?, Boolean) -> DocUploadViewState {

    override suspend fun invoke(documentType: ApplicantInfoModel?, documents: List<PhotoDocument>?, isUploading: Boolean): DocUploadViewState {
        val viewModel = this.viewModel
        val strings: DynamicStrings = config.strings ?: DynamicStrings()
        // This may be null, and then no examples are built and the examples list passed on is
        // null.
        val sdkConfig = config.config

        // A second slot is offered only when refresh-on-select is set and at least one document
        // exists.
        val hasTwoSided = viewModel.shouldRefreshOnSelect && documents != null && !documents.isEmpty()

        val firstDoc: PhotoDocument? = documents?.firstOrNull()

        // Takes the element at index 1, or null when the list has fewer than two items.
        val secondDoc: PhotoDocument? = documents?.getOrNull(1)

        // While uploading, continuing and the secondary action are disabled.
        val canContinue = !isUploading

        // A skipped document is shown as finished while the other one is not skipped
        val firstShown = if (firstDoc != null && secondDoc != null
            && firstDoc.uploadState is UploadSkipped && secondDoc.uploadState !is UploadSkipped
        ) firstDoc.copy(uploadState = UploadFinished.INSTANCE) else firstDoc
        // The first slot always exists, always with true as its second argument and false as its
        // third. The second slot uses true as its third.
        val firstFile = FileState(firstShown, true, false, canContinue)

        var secondFile: FileState? = null
        // The second slot also appears during upload, even if no second document exists yet.
        if (isUploading || hasTwoSided) {
            // Example: one document, refresh set, no upload. hasTwoSided is true, secondShown is
            // null and the slot becomes FileState(null, true, true, true). Uploading with no
            // documents gives FileState(null, false, true, false).
            val secondShown = if (secondDoc != null && firstDoc != null
                && secondDoc.uploadState is UploadSkipped && firstDoc.uploadState !is UploadSkipped
            ) secondDoc.copy(uploadState = UploadFinished.INSTANCE) else secondDoc
            // During upload the second slot is marked present only if a second document exists;
            // otherwise it always is.
            secondFile = FileState(secondShown, !isUploading || secondDoc != null, true, canContinue)
        }

        val title = strings.getString("sns_poa_upload_title")
        val subtitle = strings.getString("sns_poa_upload_subtitle")
        // While uploading, the button shows the general uploading string instead of the continue
        // label.
        val primaryButtonText = if (isUploading) strings.getString("sns_general_state_uploading") else strings.getString("sns_poa_upload_action_continue")
        val secondaryButtonText = strings.getString("sns_poa_upload_action_whatElse")
        // The intent keeps the document type, which may be null, for the more-examples action.
        val moreExamples = ShowMoreExamplesIntent(documentType)
        val examplesTitle = strings.getString("sns_poa_upload_examples")
        // Example warnings depend on the SDK config and the current document type.
        val examples = sdkConfig?.let { viewModel.buildInstructions(it, documentType, strings) }
        val allowedFileTypes = strings.getString("sns_poa_upload_fileFormats")
        val addFileTitle = strings.getString("sns_poa_upload_document_action_addFile")
        val optionalAddFileTitle = strings.getString("sns_poa_upload_optionalDocument_action_addFile")
        val addFileLabel = strings.getString("sns_poa_upload_document_label")
        val optionalAddFileLabel = strings.getString("sns_poa_upload_optionalDocument_label")
        // This is the same uploading key the busy button uses. processingTitle takes the
        // processing key.
        val processingText = strings.getString("sns_general_state_uploading")
        val optionalFileSuffix = strings.getString("sns_poa_upload_optionalDocument_suffix")
        val processingTitle = strings.getString("sns_general_state_processing")
        // The arguments must follow DocUploadViewState's constructor order. canContinue is passed
        // for both buttons, and only the CharSequence entries of examples are kept.
        return DocUploadViewState(
            title,
            subtitle,
            firstFile,
            secondFile,
            primaryButtonText,
            canContinue,
            secondaryButtonText,
            canContinue,
            moreExamples,
            examplesTitle,
            examples?.filterIsInstance<CharSequence>(),
            addFileLabel,
            optionalAddFileLabel,
            addFileTitle,
            optionalAddFileTitle,
            optionalFileSuffix,
            allowedFileTypes,
            processingText,
            processingTitle,
        )
    }
}
