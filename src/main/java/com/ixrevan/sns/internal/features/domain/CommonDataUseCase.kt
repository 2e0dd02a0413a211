package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The flow's shared data (config, applicant, countries) that many screens' models read. */
class CommonDataUseCase(
    val commonRepository: CommonRepository,
    val dynamicRepository: DynamicRepository,
) {
    /**
     * The countries a phone number can be of, with the server's phone masks; the applicant's country
     * is shown first. [isApproved]: the applicant's number is already confirmed (the list is the same).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getCountries(isApproved: Boolean): Result<VerificationStatusModel> = runCatching {
        // The countries and masks come with the config the session started with (msdkInit).
        val config = (commonRepository as DataRepositoryImpl).initResponse?.config
        val current = config?.country
        VerificationStatusModel(config?.countries.orEmpty(), config?.phoneMasks.orEmpty(), current, current?.let { Credentials(it, null, null) })
    }
}
