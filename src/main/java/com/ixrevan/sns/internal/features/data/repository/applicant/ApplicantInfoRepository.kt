/*
 * Fetches an applicant's PoaStepSettings through the service and maps the single applicant and any
 * keyed applicants with ApplicantMapper.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantMapper

internal class ApplicantInfoRepository(val service: ApplicantRepositoryMarker) {

    suspend fun fetchApplicantInfo(applicantId: String): PoaStepSettings {
        // The service must be an ApplicantApi at runtime, or this cast throws ClassCastException.
        val response = (service as ApplicantApi).api.getPoaStepSettings(applicantId)
        // A missing applicant or applicants map stays null rather than becoming empty.
        return PoaStepSettings(
            model = response.applicant?.let { ApplicantMapper.map(it) },
            models = response.applicants?.mapValues { ApplicantMapper.map(it.value) }
        )
    }

}
