package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.capital.CredentialsRequest
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.repository.CredentialsRepository

/**
 * Delegates reading and writing app credentials to the repository.
 */
internal class CredentialsUseCase(private val credentialsRepository: CredentialsRepository) {

    suspend fun getAppCredentials() = credentialsRepository.getAppCredentials()

    suspend fun setAppCredentials(credentials: Credentials) =
        credentialsRepository.setAppCredentials(credentials)

    /**
     * The credentials for an update of type [reason]. The app's credentials are an API key, which
     * has no token to refresh; the request is refused only when they can't be read.
     */
    suspend fun getCredentials(withTokenRefreshIfNeeded: Boolean, reason: WidgetUpdateType): CredentialsRequest =
        try {
            CredentialsRequest(getAppCredentials(), reason, isGranted = true)
        } catch (e: Exception) {
            CredentialsRequest(EmptyCredentials, reason, isGranted = false)
        }

    /** An unknown environment name throws, and nothing is stored. */
    suspend fun setupCredentials(userId: Long, identifier: String, apiKey: String, keyPassword: String, environment: String) =
        setAppCredentials(
            AvailableCredentials(CapitalCredentials(userId, identifier, apiKey, keyPassword, CapitalEnvironment.parse(environment)))
        )

    suspend fun removeCredentials() = setAppCredentials(EmptyCredentials)
}
