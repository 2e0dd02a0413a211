package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig

/** What a data screen's form is built from: the flow's config and the countries it offers, code to name. */
data class AppDataResources(
    val config: SdkConfig?,
    val countries: Map<String, String> = emptyMap(),
)
