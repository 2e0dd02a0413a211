/*
 * Uploads video ident content read from an InputStream for the current applicant and returns the
 * review info as a Result. It follows the same steps as the file upload: load the applicant to
 * choose a country, then call ApplicantApi.uploadStream with empty extra fields. Every exception,
 * including failed repository casts, is mapped into a failure.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.VideoIdentInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import java.io.InputStream

/**
 * Use case for uploading video ident stream.
 */
internal class VideoIdentStreamUploader(
    @Suppress("unused")
    private val errorMapper: CommonRepository,
    @Suppress("unused")
    private val applicantRepository: ApplicantInfoRepository,
    @Suppress("unused")
    private val dynamicRepository: DynamicRepository
) {
    suspend fun uploadStream(
        videoIdent: VideoIdentInfo,
        mediaType: String,
        side: IdentitySide,
        country: String?,
        stream: InputStream
    ): Result<ReviewInfo> = try {
        // Unlike the file uploader, this call passes true to getApplicant.
        val applicant = (dynamicRepository as DataRepositoryImpl).getApplicant(true)
        // The country uses the same fallback: the argument, the first document with a non-empty
        // country, the applicant's country, then "ATA". An empty string passed as the argument is
        // kept, since only null falls through.
        val applicantCountry = country ?: applicant.documents.list.find { !it.country.isNullOrEmpty() }?.country ?: applicant.country ?: "ATA"
        
        val reviewInfo = (applicantRepository.service as ApplicantApi).uploadStream(
            applicantCountry,
            stream,
            mediaType,
            side,
            emptyMap(),
            videoIdent
        )
        // A null result becomes an Unknown failure.
        if (reviewInfo != null) Result.success(reviewInfo) else Result.failure(SNSException.Unknown())
    } catch (e: Exception) {
        Result.failure(ErrorStateHandler.mapError(errorMapper, e))
    }
}
