/*
 * Reads and stores the app credentials. Both calls suspend.
 */
package com.velrilio.widgets.lib.domain.repository

import com.velrilio.widgets.lib.domain.model.capital.Credentials

interface CredentialsRepository {

    suspend fun getAppCredentials(): Credentials

    suspend fun setAppCredentials(input: Credentials)
}
