package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/** What a screen's model builds its states from: the flow's config, its strings and the applicant. */
data class ScreenDataHolder(
    val config: SdkConfig? = null,
    val strings: DynamicStrings? = null,
    val applicant: Applicant? = null,
)
