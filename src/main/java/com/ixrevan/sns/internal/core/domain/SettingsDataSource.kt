package com.ixrevan.sns.internal.core.domain

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig

/** Where the SDK's settings read the flow's config from. */
internal fun interface SettingsDataSource {
    suspend fun getConfig(): SdkConfig?
}
