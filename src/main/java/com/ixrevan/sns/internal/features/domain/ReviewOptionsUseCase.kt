/*
 * Decides whether to show an exit survey and reports its answers. options parses the survey
 * reasons once from a feature flag's JSON. hasPendingReview is true only when those reasons exist
 * and the applicant's review is still in the Init status. submit forwards the chosen reasons to
 * the host as an analytics event.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.ReviewStatusType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.ff.FeatureFlags
import org.json.JSONObject

internal class ReviewOptionsUseCase(
    private val cameraUseCases: CameraUseCases
) {

    private val dynamicRepository = cameraUseCases.dynamicRepository

    /**
     * Computed once on first read without locking, so it must not be first read from two threads
     * at once.
     */
    val options by lazy(LazyThreadSafetyMode.NONE) {
        if (FeatureFlags.reviewOptions.isEnabled()) {
            runCatching {
                // A null flag value becomes "", which JSONObject rejects. runCatching turns that,
                // and any other parse error, into null, and a missing "options" array also gives
                // null.
                JSONObject(FeatureFlags.reviewOptionsList.current().value ?: "").optJSONArray("options")?.run {
                    ArrayList<String>().apply {
                        repeat(length()) { i ->
                            add(optString(i))
                        }
                    }
                }
            }.getOrNull()
        } else null
    }

    suspend fun hasPendingReview(): Boolean {
        if (options.isNullOrEmpty()) {
            return false
        }

        // Any failure to load the applicant, including the cast, is treated as no pending review.
        val isInitial = try {
            (dynamicRepository as DataRepositoryImpl).getApplicantOrThrow(false).review?.reviewStatus == ReviewStatusType.Init.value
        } catch (e: Exception) {
            null
        }
        return isInitial ?: false
    }

    /** Sends the reasons the applicant picked to the host as the exitSurvey event. */
    suspend fun submit(selected: List<String>) {
        cameraUseCases.sdk.event(SNSEvent.Analytics("exitSurvey", mapOf("reasons" to selected)))
    }
}
