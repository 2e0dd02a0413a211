package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The flow's shared data (config, applicant, countries) that many screens' models read. */
class CommonDataUseCase(
    val commonRepository: CommonRepository,
    val dynamicRepository: DynamicRepository,
)
