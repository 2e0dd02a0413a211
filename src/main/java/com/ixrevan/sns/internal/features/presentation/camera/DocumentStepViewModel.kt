/*
 * Drives one document step as a state machine over Screen, published as a StateFlow that the
 * screen renders. Picks set the document type and its sides. onFrame and onShutter block a second
 * capture through the capturing flag until a photo, video or failure arrives. Submit uploads the
 * previewed photo and moves the side index on, to the next camera screen or to Done. The fields
 * country, idDocType, sides and sideIndex are shared by every call and must be set by pickType or
 * resume before any camera or preview screen is built.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.graphics.Bitmap
import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.remote.ResourceResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourceApi
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.PhotoQualityResult
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.ml.docdetector.DetectionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import com.ixrevan.sns.internal.features.data.utils.StreamRequestBody
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * One document step: the issuing country and document type are picked, each side is photographed
 * (automatically once the document is held still in the frame, or by the shutter), previewed and,
 * on submit, uploaded to the server's resources with its metadata.
 */
internal class DocumentStepViewModel(
    private val serviceLocator: CameraUseCases,
    val idDocSetType: String,
    locale: Locale,
    /** A selfie step whose server setting asks for a video: the selfie is recorded. */
    val isVideo: Boolean = false,
) : BaseViewModel(serviceLocator.commonRepository, serviceLocator.dynamicRepository) {
    sealed class Screen {
        /** The chooser's country picker shows. */
        object Countries : Screen()
        data class DocumentTypes(val country: CountryItem, val types: List<String>) : Screen()
        data class Camera(val side: String?, val hint: FrameHint, val frontLens: Boolean, val recording: Boolean = false) : Screen()
        data class Preview(val photo: Bitmap, val side: String?, val quality: PhotoQualityResult) : Screen() {
            val isBad: Boolean get() = PhotoQualityCheck.isBad(quality)
        }
        data class VideoPreview(val video: File, val durationMs: Long) : Screen()
        object Uploading : Screen()
        data class Error(val message: String) : Screen()
        /** Every side is uploaded. */
        object Done : Screen()
    }

    companion object {
        /** Frames in a row the document must be held still for the auto capture. */
        const val AUTO_CAPTURE_FRAMES = 3
    }

    /**
     * Uploads start on the main dispatcher, so their state changes land on the same thread as the
     * UI calls; the supervisor job keeps one failed upload from cancelling the scope.
     */
    private val uploads = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val api by lazy { serviceLocator.retrofit.create(ApplicantResourceApi::class.java) }

    private val _screen = MutableStateFlow<Screen>(Screen.Countries)
    val screen: StateFlow<Screen> get() = _screen

    /** Every country, by name in the SDK's language, with its ISO alpha-3 code. */
    val countries: List<CountryItem> = Locale.getISOCountries().mapNotNull { code ->
        val country = Locale("", code)
        // A region whose three-letter code is missing makes isO3Country throw, and runCatching
        // drops that region from the list.
        runCatching { CountryItem(country.isO3Country, country.getDisplayCountry(locale)) }.getOrNull()
    }.sortedBy { it.name }

    /**
     * Null when the locale's own code cannot be read or names no listed country.
     */
    private val defaultCountry = countries.firstOrNull { it.code == runCatching { locale.isO3Country }.getOrNull() }

    private val types = DocumentKinds.typesFor(idDocSetType)
    private val isIdentity = DocumentKinds.isIdentity(idDocSetType)
    var country: CountryItem? = null
        private set
    var idDocType: String? = null
        private set
    private var sides: List<String?> = emptyList()
    var sideIndex = 0
        private set
    /**
     * Counts consecutive HOLD_STILL frames; any other hint resets it to 0.
     */
    private var stillFrames = 0
    /**
     * Set once a capture is asked for, and cleared by a photo, a video, a failure or a new camera
     * screen, so no second capture starts in between.
     */
    private var capturing = false
    /**
     * Filled in upload order, one response per side, and handed on when the step is Done.
     */
    val uploaded = mutableListOf<ResourceResponse>()

    /** A selfie with the document is taken with the front lens, for the applicant's own country. */
    private val isSelfie get() = types == listOf("SELFIE")

    fun start() {
        // A selfie step skips both pickers, reporting its type and opening the camera at once; any
        // other step starts at the country picker.
        if (isSelfie) {
            serviceLocator.sdk.event(SNSEvent.DocumentTypeSelected("SELFIE", idDocSetType))
            pickType("SELFIE")
        } else {
            _screen.value = Screen.Countries
        }
    }

    fun pickCountry(item: CountryItem) {
        country = item
        // With a single type the type picker is skipped.
        if (types.size == 1) pickType(types.single()) else _screen.value = Screen.DocumentTypes(item, types)
    }

    fun pickType(type: String) {
        idDocType = type
        sides = DocumentKinds.sidesOf(type)
        sideIndex = 0
        showCamera()
    }

    /** Goes on from [type] of the country [countryCode] at side [index], where the capture screen took its photo. */
    fun resume(countryCode: String, type: String, index: Int) {
        // Only the step's fields change, not the screen; an unknown country code leaves the
        // country null.
        country = countries.firstOrNull { it.code == countryCode }
        idDocType = type
        sides = DocumentKinds.sidesOf(type)
        sideIndex = index
    }

    /** Back from a picker or the camera to the step before it; false when the step is left. */
    fun back(): Boolean {
        // On a selfie's camera back returns false at once. Otherwise, e.g. on an ID card's back
        // side, back goes to the front side, then to the type picker, then to the countries.
        // Uploading swallows back, and Countries or Done return false.
        when (_screen.value) {
            is Screen.Camera -> if (isSelfie) return false else if (sideIndex > 0) {
                sideIndex--
                showCamera()
            } else if (types.size > 1) {
                _screen.value = Screen.DocumentTypes(country!!, types)
            } else {
                start()
            }
            is Screen.DocumentTypes -> start()
            is Screen.Preview, is Screen.VideoPreview, is Screen.Error -> retake()
            is Screen.Uploading -> Unit
            else -> return false
        }
        return true
    }

    /**
     * One analysis frame's detection: updates the hint and says whether to take the picture now
     * (identity documents, held still in the frame for [AUTO_CAPTURE_FRAMES] frames).
     */
    fun onFrame(result: DetectionResult?, frameWidth: Int, frameHeight: Int): Boolean {
        // Frames that arrive while no camera screen shows are dropped, and the counter is left as
        // it is.
        val camera = _screen.value as? Screen.Camera ?: return false
        val hint = DocumentFrameCheck.check(result, frameWidth, frameHeight, isIdentity)
        stillFrames = if (hint == FrameHint.HOLD_STILL) stillFrames + 1 else 0
        // Publishes only a changed hint, so a still document does not re-emit the same screen
        // every frame.
        if (hint != camera.hint) _screen.value = camera.copy(hint = hint)
        // E.g. the third HOLD_STILL frame in a row returns true once; later frames return false
        // until capturing is cleared.
        if (!isIdentity || isSelfie || capturing || stillFrames < AUTO_CAPTURE_FRAMES) return false
        capturing = true
        return true
    }

    /** The shutter: false while a picture is being taken. */
    fun onShutter(): Boolean {
        if (_screen.value !is Screen.Camera || capturing) return false
        capturing = true
        return true
    }

    fun onPhoto(photo: Bitmap, isAutocaptured: Boolean) {
        capturing = false
        stillFrames = 0
        // The photo is scored here, on the caller's thread, and the preview keeps the side it was
        // taken for.
        _screen.value = Screen.Preview(photo, sides[sideIndex], PhotoQualityCheck.check(photo, isAutocaptured))
    }

    fun onRecordingStarted() {
        (_screen.value as? Screen.Camera)?.let { _screen.value = it.copy(recording = true) }
    }

    fun onVideo(video: File, durationMs: Long) {
        capturing = false
        _screen.value = Screen.VideoPreview(video, durationMs)
    }

    /** The video selfie preview uploaded the video: the step is done. */
    fun onVideoUploaded() {
        if (_screen.value is Screen.VideoPreview) _screen.value = Screen.Done
    }

    fun onCaptureFailed(message: String) {
        capturing = false
        _screen.value = Screen.Error(message)
    }

    /** The capture of [side] is asked for (the identity photo screen's next side, or a retake); nothing new while it shows. */
    fun captureSide(side: String?) {
        // A side this document does not have falls back to the first side.
        val index = sides.indexOf(side).takeIf { it >= 0 } ?: 0
        // Asking again for the side already on camera does nothing, so a capture in progress is
        // not reset.
        if (_screen.value is Screen.Camera && sideIndex == index) return
        sideIndex = index
        showCamera()
    }

    /** Retake: back to the camera for the same side. */
    fun retake() = showCamera()

    fun submit() {
        // The screen is read before Uploading replaces it, so this launch keeps its own photo and
        // side.
        val preview = _screen.value
        if (preview !is Screen.Preview) return
        _screen.value = Screen.Uploading
        uploads.launch {
            try {
                val jpeg = ByteArrayOutputStream().also { preview.photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
                uploaded += upload(jpeg, "photo.jpg", "image/jpeg", preview.side)
                // sideIndex moves on only after a successful upload, so a retake after a failure
                // returns to the same side.
                if (++sideIndex < sides.size) showCamera() else _screen.value = Screen.Done
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation from onCleared is rethrown so it does not show as an error screen.
                throw e
            } catch (e: Exception) {
                // A failure without a message shows its class name instead.
                _screen.value = Screen.Error(e.message ?: e.javaClass.simpleName)
            }
        }
    }

    override fun onCleared() = uploads.cancel()

    private fun showCamera() {
        capturing = false
        stillFrames = 0
        // Every new camera screen starts with no document hint, and only the selfie uses the front
        // lens; sides[sideIndex] needs pickType or resume to have run first.
        _screen.value = Screen.Camera(sides[sideIndex], FrameHint.NO_DOCUMENT, isSelfie)
    }

    /** Sends a photo as a multipart upload: the file and a metadata part that says what it is. */
    private suspend fun upload(content: ByteArray, fileName: String, mediaType: String, side: String?): ResourceResponse {
        // For a selfie the country is set again at upload time, replacing any earlier value.
        if (isSelfie) {
            // The applicant's country, where its data or earlier documents give it; else the locale's.
            val applicant = (serviceLocator.dynamicRepository as DataRepositoryImpl).getApplicant(true).getOrNull() as Applicant?
            country = countries.firstOrNull { it.code == applicant?.countries?.keys?.firstOrNull() } ?: defaultCountry
        }
        // The metadata names the type and the country, and the side only when the document has
        // one: e.g. an ID card's front sends idDocSubType FRONT_SIDE, while a passport sends none.
        val metadata = buildJsonObject {
            put("idDocType", idDocType)
            put("country", country?.code)
            side?.let { put("idDocSubType", it) }
        }
        val file = MultipartBody.Part.createFormData("content", fileName, StreamRequestBody(mediaType.toMediaType(), content.inputStream()))
        val response = api.uploadApplicantResource(file, metadata, emptyMap(), idDocSetType)
        // Any non-2xx answer or empty body becomes an IOException, which submit shows as an error
        // screen.
        if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code()}")
        return response.body() ?: throw IOException("Upload failed: no answer")
    }
}
