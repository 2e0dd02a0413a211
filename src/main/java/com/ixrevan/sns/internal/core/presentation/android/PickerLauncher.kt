/*
 * Wraps an OpenDocument activity-result registration tied to a lifecycle. onCreate registers the
 * launcher. checkRequestId records the request id and starts the picker. The registry's callback
 * then pairs the returned uri with that recorded id. lastRequestId is the only state shared
 * between launching and receiving, so a second launch before the first result arrives makes both
 * results report the second id.
 */
package com.ixrevan.sns.internal.core.presentation.android

import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixrevan.sns.internal.log.AppLogger

/**
 * Opens the device's gallery for one document of [acceptedMimeTypes] and hands the picked uri
 * (null when nothing was picked) to [onGalleryImagePicked] with the id of the request that opened
 * it. It registers with the [registry] once its owner is created.
 */
internal class PickerLauncher(
    private val registry: ActivityResultRegistry,
    private val loggerTag: String,
    private val acceptedMimeTypes: Array<String>,
    private val onGalleryImagePicked: (String, Uri?) -> Unit,
    private val idDocSetType: String,
) : DefaultLifecycleObserver {

    /** The id of the last request that opened the gallery. */
    var lastRequestId: String? = null

    private var launcher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The key includes idDocSetType, so pickers for different document sets get separate
        // registrations. Registering with a lifecycle owner must happen before the owner is
        // STARTED, which is why this happens in onCreate.
        launcher = registry.register("sns_gallery_$idDocSetType", owner, ActivityResultContracts.OpenDocument()) { uri ->
            onGalleryImagePicked(lastRequestId.orEmpty(), uri)
        }
    }

    /** Opens the gallery for the request [requestId]; false when it can't be opened. */
    fun checkRequestId(requestId: String): Boolean {
        // Before onCreate has run there is no launcher, so the call reports false without touching
        // lastRequestId.
        val launcher = launcher ?: return false
        // The id is set before launching because the callback may arrive later and reads this
        // field.
        lastRequestId = requestId
        return try {
            launcher.launch(acceptedMimeTypes)
            true
        } catch (e: ActivityNotFoundException) {
            AppLogger.e(loggerTag, "No gallery to pick from", e)
            false
        }
    }
}
