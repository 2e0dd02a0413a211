/*
 * Uploads a capture's pages as multipart requests to the applicant resources API and tracks their
 * progress for a screen listener. upload clears the progress map and announces each pending page
 * at zero. It then runs uploadPage for every page, in parallel or one after another. Each request
 * body reports through a DocUploadProgressListener bound to this holder, and overallProgress
 * averages what it records. The first failing page ends the run with an UploadFailure, so no
 * partial results survive.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.UploadFailure
import com.ixrevan.sns.internal.features.data.model.common.UploadSuccess
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourceApi
import com.ixrevan.sns.internal.features.data.utils.FileRequestBody
import com.ixrevan.sns.internal.features.domain.documents.Uploading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MultipartBody
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads a capture's pages to the applicant's resources and keeps each page's upload progress
 * for the [listener] (the screen showing the pages).
 */
internal class DocumentListenerHolder(private val useCases: CameraUseCases) {
    @JvmField
    var listener: UploadListener? = null

    /** Upload percent by page. */
    @JvmField
    val progress = ConcurrentHashMap<CameraActionType, Int>()

    val uploadListener: UploadListener? get() = listener

    /** The pages' mean upload percent. */
    fun overallProgress(): Int = if (progress.isEmpty()) 0 else progress.values.sum() / progress.size

    /**
     * Runs on the IO dispatcher and throws IOException when the response is unsuccessful or has no
     * body, so a failure reaches the caller only as an exception.
     */
    internal suspend fun uploadPage(document: Document, country: String?, photo: CameraActionType): UploadResult = withContext(Dispatchers.IO) {
        val api = useCases.retrofit.create(ApplicantResourceApi::class.java)
        val metadata = buildJsonObject {
            put("idDocType", photo.idDocType)
            // A page's own country wins over the request's; when both are null, the field is a
            // JSON null.
            put("country", photo.country ?: country)
            // Only pages with a side get a subtype: Front gives FRONT_SIDE and any other side
            // gives BACK_SIDE.
            photo.side?.let { put("idDocSubType", if (it == IdentitySide.Front) "FRONT_SIDE" else "BACK_SIDE") }
        }
        val body = FileRequestBody(photo.file, DocUploadProgressListener(photo, this@DocumentListenerHolder))
        val part = MultipartBody.Part.createFormData("content", photo.file.name, body)
        val response = api.uploadApplicantResource(part, metadata, emptyMap(), document.type.value)
        val answer = response.body()
        if (!response.isSuccessful || answer == null) throw IOException("Upload failed: HTTP ${response.code()}")
        // The result is keyed by the file's absolute path and carries the server's id, type,
        // country and MRTD session.
        UploadResult(photo.file.absolutePath, ReviewInfo(answer.id, answer.idDocType, answer.country, mrtdSession = answer.mrtdSession))
    }
}

/** A capture's pages to upload: one by one unless [parallel]. */
internal data class UploadRequest(
    val document: Document,
    val country: String?,
    val pages: List<CameraActionType>,
    val parallel: Boolean,
    val hasUploadedFrontSide: Boolean,
)

/** Uploads the request's pages not yet uploaded: [UploadSuccess] with each page's result, or [UploadFailure]. */
internal suspend fun DocumentListenerHolder.upload(request: UploadRequest): Any = try {
    /**
     * Already uploaded pages are skipped: of three pages with one uploaded, two are sent and two
     * results come back.
     */
    val pages = request.pages.filterNot { it.isUploaded }
    /**
     * Cleared first so the mean covers only this run's pages.
     */
    progress.clear()
    pages.forEach { listener?.onResult(it, Uploading(0), 0) }
    val results = if (request.parallel) {
        // Inside coroutineScope, a failing page cancels the uploads still running, and its
        // exception reaches the catch below.
        coroutineScope { pages.map { async { uploadPage(request.document, request.country, it) } }.awaitAll() }
    } else {
        // Uploads run in order and stop at the first failure; later pages are never sent.
        pages.map { uploadPage(request.document, request.country, it) }
    }
    UploadSuccess(results)
} catch (e: Exception) {
    UploadFailure(e)
}

/** Whether the server's review found anything to warn of in the uploaded pages. */
internal fun hasReviewWarnings(uploaded: List<UploadResult>): Boolean = uploaded.any { !it.doc?.warnings.isNullOrEmpty() }
