package com.velrilio.widgets.lib.domain.usecase

import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.repository.CredentialsRepository

/**
 * Delegates reading and writing app credentials to the repository.
 */
internal class CredentialsUseCase(private val credentialsRepository: CredentialsRepository) {

    suspend fun getAppCredentials() = credentialsRepository.getAppCredentials()

    suspend fun setAppCredentials(credentials: Credentials) =
        credentialsRepository.setAppCredentials(credentials)
}
