/*
 * Exposes the dynamic data through a StateFlow of snapshots and suspend loaders, with
 * ApplicantState wrapping the last applicant.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import kotlinx.coroutines.flow.StateFlow

/** The applicant as last loaded; null before the first load. */
class ApplicantState(val current: ApplicantWithIdDocsStatus?) {
    /**
     * Returns current unchanged, which is null before any load.
     */
    fun dataOrNull(): ApplicantWithIdDocsStatus? = current
}

/**
 * The dynamic data repository: the applicant, the config with the feature flags and the strings,
 * each loaded once and reloaded when forced.
 */
interface DynamicRepository {
    /** The last of each part, published when one changes. */
    val dataFlow: StateFlow<DataSnapshot?>

    /** Loads whatever part is not loaded yet. */
    suspend fun fetchData()

    /**
     * The outcome arrives as a DataState, such as Success with its value.
     */
    suspend fun getApplicant(forceRefresh: Boolean): DataState

    /** Waits for the applicant: the one held, or a fresh load when forced or none is held yet. */
    suspend fun awaitApplicantUpdate(force: Boolean): ApplicantState

    suspend fun fetchApplicantState(force: Boolean): ApplicantState
}
