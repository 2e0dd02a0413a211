package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.ReviewStatusType
import com.ixrevan.sns.internal.ff.FeatureFlags
import org.json.JSONObject

internal class ReviewOptionsUseCase(
    d: CameraUseCases
) {

    private val dynamicRepository = d.dynamicRepository.value

    /**
     * Parsed once on first use, and null when the flag is off or the config is missing or not
     * valid JSON.
     */
    private val options by lazy(LazyThreadSafetyMode.NONE) {
        if (FeatureFlags.reviewOptions.isEnabled()) {
            runCatching {
                JSONObject(FeatureFlags.reviewOptionsList.getConfig().value ?: "").optJSONArray("options")?.run {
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
        // No configured options means there is never a pending review.
        if (options.isNullOrEmpty()) {
            return false
        }

        // A failed applicant load counts as not pending rather than propagating.
        val isInitial = try {
            dynamicRepository.getApplicant(false).review.status == ReviewStatusType.Init
        } catch (e: Exception) {
            null
        }
        return isInitial ?: false
    }
}
