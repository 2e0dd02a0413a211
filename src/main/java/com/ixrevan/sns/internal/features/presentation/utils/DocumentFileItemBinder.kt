/*
 * Binds a PhotoDocument, or an empty slot, onto an SNSFileItemView and routes the view's taps to
 * the three callbacks given at construction. bindItem picks texts from a DocumentItemState by
 * whether the slot is filled and whether several files are expected. It maps the upload state to
 * progress, description and stroke style, then sets or clears the click listener. setupIcons sets
 * the attachment and bin icons and makes each bin tap report that view's position in its arguments
 * to onDeleteClick.
 */
package com.ixrevan.sns.internal.features.presentation.utils

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.widget.SNSFileItemView
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished
import com.ixrevan.sns.internal.features.domain.documents.UploadPending
import com.ixrevan.sns.internal.features.domain.documents.UploadSkipped
import com.ixrevan.sns.internal.features.domain.documents.Uploading

class DocumentFileItemBinder(
    val onItemClick: (Int) -> Unit,
    val onDeleteClick: (Int) -> Unit,
    val onRetryClick: (PhotoDocument) -> Unit
) {
    fun bindItem(
        fileItem: SNSFileItemView,
        doc: PhotoDocument?,
        isClickable: Boolean,
        isSeveral: Boolean,
        documentState: DocumentItemState
    ) {
        // A null document means the slot is empty, so every field set in the filled branch is
        // reset below, leaving nothing from an earlier binding of the same view.
        if (doc != null) {
            fileItem.setText(if (isSeveral) documentState.filledTextSeveral else documentState.filledText)
            fileItem.setError(doc.error)
            fileItem.setImageBitmap(doc.photo, doc.rotation)
            when(val uploadState = doc.uploadState) {
                is UploadPending -> {
                    // Only pending documents and empty slots get a dashed stroke; uploading,
                    // finished and skipped documents get a solid one.
                    fileItem.setProgress(0, false)
                    fileItem.setDescription(null)
                    fileItem.setStrokeDashed(true)
                }
                is Uploading -> {
                    val progress = uploadState.percentage
                    fileItem.setDescription(documentState.uploadingDescription)
                    fileItem.setStrokeDashed(false)
                    fileItem.setProgress(progress, false)
                }
                is UploadFinished -> {
                    fileItem.setDescription(documentState.uploadedDescription)
                    fileItem.setProgress(0, false)
                    fileItem.setStrokeDashed(false)
                }
                is UploadSkipped -> {
                    fileItem.setProgress(0, false)
                    fileItem.setDescription(null)
                    fileItem.setStrokeDashed(false)
                }
            }
            // On a filled, clickable item a tap goes to onRetryClick with the document, and the
            // end icon is shown only when the document has a photo.
            if (isClickable) {
                fileItem.setEndIconVisible(doc.photo != null)
                fileItem.setOnClickListener {
                    onRetryClick(doc)
                }
            } else {
                fileItem.setEndIconVisible(false)
                // Clearing the listener keeps a view that was earlier bound as clickable from
                // still firing the old callback.
                fileItem.setOnClickListener(null)
            }
        } else {
            fileItem.setEndIconVisible(false)
            fileItem.setText(if (isSeveral) documentState.emptyTextSeveral else documentState.emptyText)
            fileItem.setImageBitmap(null)
            fileItem.setProgress(0, false)
            fileItem.setDescription(null)
            fileItem.setError(null)
            fileItem.setStrokeDashed(true)
            if (isClickable) {
                fileItem.setOnClickListener {
                    // Empty slots report the view's id, not a position, unlike the bin callback
                    // set in setupIcons.
                    onItemClick(fileItem.id)
                }
            } else {
                fileItem.setOnClickListener(null)
            }
        }
        // The optional label applies to filled and empty slots alike, and only when several files
        // are expected.
        fileItem.setOptionalText(if (isSeveral) documentState.optionalText else null)
    }

    fun setupIcons(vararg fileItem: SNSFileItemView?) {
        fileItem.forEachIndexed { index, v ->
            v?.apply {
                setStartIcon(AppInfo.iconHandler.onResolveIcon(context, SNSIconHandler.SNSCommonIcons.ATTACHMENT.imageName))
                setEndIcon(AppInfo.iconHandler.onResolveIcon(context, SNSIconHandler.SNSCommonIcons.BIN.imageName))
                setEndIconClickListener {
                    // The index counts null entries too, so for setupIcons(a, null, c) a tap on
                    // c's bin reports 2.
                    onDeleteClick(index)
                }
            }
        }
    }
}
