/*
 * Posts the confirmed address and reports the outcome as a Result.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.internal.features.data.model.common.remote.ProofOfResidenceGpsRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import kotlinx.coroutines.CancellationException

/** Saves the confirmed address as the applicant's proof of residence. */
internal class SendAddressUseCase(private val api: ApplicantFlowApi) {

    suspend fun send(address: Map<String, String?>): Result<Unit> = try {
        api.updateProofOfResidenceGps(ProofOfResidenceGpsRequest(address))
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
