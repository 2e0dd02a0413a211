/*
 * Uploads a video ident file for the current applicant and returns the review info as a Result.
 * The applicant is loaded first only to pick a country, then the file goes to
 * ApplicantApi.uploadFile with empty extra fields. Every exception, including failed casts of the
 * repositories, is mapped into a failure.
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
import java.io.File

/**
 * Use case for uploading video ident file.
 */
internal class VideoIdentFileUploader(
    @Suppress("unused")
    private val errorMapper: CommonRepository,
    @Suppress("unused")
    private val applicantRepository: ApplicantInfoRepository,
    @Suppress("unused")
    private val dynamicRepository: DynamicRepository
) {
    suspend fun uploadFile(
        videoIdent: VideoIdentInfo,
        mediaType: String,
        side: IdentitySide,
        country: String?,
        file: File
    ): Result<ReviewInfo> = try {
        val applicant = (dynamicRepository as DataRepositoryImpl).getApplicant(false)
        // The country falls back in this order: the argument, the first document with a non-empty
        // country, the applicant's country, then "ATA". For example, a null argument with document
        // countries [null, "", "DEU"] gives "DEU".
        val applicantCountry = country ?: applicant.documents.list.find { !it.country.isNullOrEmpty() }?.country ?: applicant.country ?: "ATA"
        
        val reviewInfo = (applicantRepository.service as ApplicantApi).uploadFile(
            applicantCountry,
            file,
            mediaType,
            side,
            emptyMap(),
            videoIdent,
            null
        )
        // A null reply is not an exception, so it is turned into an Unknown failure here.
        if (reviewInfo != null) Result.success(reviewInfo) else Result.failure(SNSException.Unknown())
    } catch (e: Exception) {
        Result.failure(ErrorStateHandler.mapError(errorMapper, e))
    }
}
