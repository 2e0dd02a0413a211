package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The flow's shared data (config, applicant, countries) that many screens' models read. */
class CommonDataUseCase(
    val commonRepository: CommonRepository,
    val dynamicRepository: DynamicRepository,
) {
    /** The config, whose country is the applicant's own; [required] when the document must have one. */
    @Suppress("UNUSED_PARAMETER")
    internal suspend fun loadCountry(required: Boolean): Result<SdkConfig> = runCatching {
        (dynamicRepository as DataRepositoryImpl).getConfigOrThrow(false)
    }
}
