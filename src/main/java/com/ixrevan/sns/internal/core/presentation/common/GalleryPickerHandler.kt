/*
 * Lets the user choose a file in the system's open-document picker and turns the returned Uri into
 * a DocumentPickerResult for onResult. onViewCreated registers the result launcher and
 * onViewDestroyed unregisters it, so launchPicker opens the picker only while a view exists.
 * Outside that window the request is stored but no picker opens. The request stays in
 * pendingRequest until the result arrives and supplies its country code. The file path is resolved
 * on the IO dispatcher inside the view's lifecycle scope.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder
import com.ixrevan.sns.internal.core.analytics.NavigationAction
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.readGalleryFile
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.features.presentation.camera.CameraFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GalleryPickerHandler : ViewLifecycleComponent {

    private val tag = "GalleryPicker"

    private var activityResultLauncher: ActivityResultLauncher<Array<String>>? = null
    private var pendingRequest: GalleryRequest? by Arguments("PENDING_GALLERY_REQUEST", GalleryRequest::class.java)
    private val onResult: (DocumentPickerResult) -> Unit

    /**
     * This constructor attaches the handler to a parent component and shares that parent's owner.
     */
    constructor(parent: ViewLifecycleComponent, onResult: (DocumentPickerResult) -> Unit) : super(parent.owner, parent) {
        this.onResult = onResult
    }

    constructor(fragment: CameraFragment, onResult: (DocumentPickerResult) -> Unit) : super(fragment, null) {
        this.onResult = onResult
    }

    override val logPrefix: String get() = tag

    override fun onViewCreated() {
        activityResultLauncher = owner.requireActivity().activityResultRegistry.register(
            "GALLERY_PICKER".unique(),
            owner.viewLifecycleOwner,
            ActivityResultContracts.OpenDocument(),
            ::onGalleryResult,
        )
    }

    override fun onViewDestroyed() {
        activityResultLauncher?.unregister()
        activityResultLauncher = null
    }

    fun launchPicker(request: GalleryRequest) {
        pendingRequest = request
        val mimeTypes = request.mimeTypes
        // For example, ["image/png", "image/jpeg"] gives SystemImagePicker, and ["image/png",
        // "application/pdf"] gives SystemDocumentPicker; an empty list also gives
        // SystemImagePicker.
        val screen = if (mimeTypes.all { it.contains("image") }) {
            Screen.SystemImagePicker
        } else {
            Screen.SystemDocumentPicker
        }
        activityResultLauncher?.let { launcher ->
            launcher.launch(mimeTypes)
            // The screen is logged only when a launcher exists and the picker was actually
            // launched.
            AnalyticsEventBuilder().screen(screen, request.type.type, null).addAction(NavigationAction.Opened).payload(emptyMap()).log(false)
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        // A result with no pending request is dropped, and clearing the request first means a
        // second result is ignored; a null Uri from a cancel delivers nothing.
        val request = pendingRequest ?: return
        pendingRequest = null

        if (uri != null) {
            // Running in the view's lifecycle scope cancels the resolution if the view is
            // destroyed first.
            owner.viewLifecycleOwner.lifecycleScope.launch {
                val context: Context = owner.requireContext()
                val result = resolveGalleryFile(context, uri, request.countryCode)
                if (result != null) {
                    onResult.invoke(result)
                }
            }
        }
    }

    internal suspend fun resolveGalleryFile(context: Context, uri: Uri, countryCode: String?): DocumentPickerResult? {
        val path = if (uri.scheme?.startsWith("file") == true) {
            uri.encodedPath
        } else {
            withContext(Dispatchers.IO) { uri.readGalleryFile(context) }
        }
        return path?.ifEmpty { null }?.let {
            val file = File(it.replace("file://", ""))
            DocumentPickerResult(file, file, countryCode = countryCode, isFromGallery = true)
        }
    }
}
