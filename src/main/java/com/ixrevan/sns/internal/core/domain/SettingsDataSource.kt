/*
 * Reads the flow's config from the server through the common repository; as a function interface,
 * it can also be given as a lambda.
 */
package com.ixrevan.sns.internal.core.domain

import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl

/** Where the SDK's settings read the flow's config from. */
internal fun interface SettingsDataSource {
    suspend fun getConfig(): SdkConfig?
}

/** The settings as the session's server gives them. */
internal class SettingsDataSourceImpl(private val repository: DataRepositoryImpl) : SettingsDataSource {
    /**
     * The flags fetched with the config are dropped, and the config may be null.
     */
    override suspend fun getConfig(): SdkConfig? = repository.getConfigAndFlags().config
}
