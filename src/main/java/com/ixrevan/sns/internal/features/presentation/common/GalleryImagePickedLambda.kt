/*
 * Handles an image picked from the gallery. It shows progress, resolves the picked URI against the
 * given file name through ConfigurationUtils, and, for a non-empty file-scheme path, hands the
 * resulting file to the image picker as a CameraActionType tagged with the picker's current
 * identity side. Progress is turned off here only when resolution yields null or a URI that is not
 * a file path.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.content.Context
import android.net.Uri
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

internal class GalleryImagePickedLambda(
    private val viewModel: ImageDocumentsAwareViewModel,
    private val context: Context,
    private val fileName: String,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        viewModel.showProgress(true)
        // This local shadows the constructor's uri, so every later line uses the resolved value.
        val uri = ConfigurationUtils.resolveUri(context, this.uri, fileName)
        DomainLogger.logDebug(viewModel.logger, "SNSImageDocumentsAwareViewModel", "onGalleryImagePicked: temp file uri - $uri")
        if (uri != null) {
            val uriPath = uri.path
            // Only non-empty file-scheme paths are handled; other schemes are ignored and
            // progress is hidden.
            if (uriPath?.isNotEmpty() == true && uri.scheme?.startsWith("file") == true) {
                try {
                    val file = File(uri.toString().replace("file://", ""))
                    viewModel.imagePicker.onPickerResult(
                        CameraActionType(
                            file,
                            file,
                            side = viewModel.imagePicker.identitySideState.identitySide
                        )
                    )
                } catch (e: Throwable) {
                    // Errors from building the file or from the picker are logged, using an empty
                    // message if none is set.
                    AppLogger.e("SNSImageDocumentsAwareViewModel", e.message.orEmpty(), e)
                }
            } else {
                viewModel.showProgress(false)
            }
        } else {
            // A null resolution leaves nothing to hand to the picker.
            viewModel.showProgress(false)
        }
    }
}
