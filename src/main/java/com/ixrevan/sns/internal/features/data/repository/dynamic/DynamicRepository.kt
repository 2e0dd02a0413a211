package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus

/** The applicant as last loaded; null before the first load. */
class ApplicantState(val current: ApplicantWithIdDocsStatus?) {
    fun dataOrNull(): ApplicantWithIdDocsStatus? = current
}

/**
 * The dynamic data repository: the applicant, loaded once and reloaded when forced.
 */
interface DynamicRepository {
    /** Waits for the applicant: the one held, or a fresh load when forced or none is held yet. */
    suspend fun awaitApplicantUpdate(force: Boolean): ApplicantState

    suspend fun fetchApplicantState(force: Boolean): ApplicantState
}
