/*
 * Starts one upload per visible document of a list item, running the uploads concurrently on the
 * IO dispatcher. It returns their results in the order of the filtered items.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.domain.documents.Uploading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class DocumentUploadCoroutine(
    private val documentItem: DocumentListItem,
    private val captureState: DocCaptureState,
    private val country: String,
) {

    suspend operator fun CoroutineScope.invoke(): List<Any?> {
        // Every visible document is reported as Uploading(0) before any upload is launched.
        documentItem.items.filterNot { it.isHidden }.forEach {
            captureState.uploadListener?.onResult(it, Uploading(0), 0)
        }

        return documentItem.items
            .filterNot { it.isHidden }
            .map { document ->
                async(Dispatchers.IO) {
                    UploadDocumentCoroutine(captureState, country, document, documentItem)()
                }
            }
            .awaitAll()
    }
}
