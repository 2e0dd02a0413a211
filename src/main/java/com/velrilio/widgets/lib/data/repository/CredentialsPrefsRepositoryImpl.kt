/*
 * Persists one set of API credentials as a single JSON string in SharedPreferences and keeps the
 * last loaded or set value in memory. Both methods synchronize on the instance, so a read cannot
 * interleave with a write that updates the cache and the preferences together. Reads parse the
 * JSON into AvailableCredentials, and a missing entry or any parse failure yields
 * EmptyCredentials.
 */
package com.velrilio.widgets.lib.data.repository

import android.content.SharedPreferences
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.repository.CredentialsRepository
import org.json.JSONObject

internal class CredentialsPrefsRepositoryImpl(
    private val preferences: SharedPreferences
) : CredentialsRepository {
    private var cache: Credentials? = null

    override suspend fun getAppCredentials(): Credentials = synchronized(this) {
        // A cached value wins; only a successful parse fills the cache, so an absent or malformed
        // entry is read again on each call.
        cache ?: try {
            val json: String? = preferences.getString(CREDENTIALS, null)
            if (json != null) {
                val obj = JSONObject(json)
                val credentials = CapitalCredentials(
                    userId = obj.getLong(USER_ID),
                    identifier = obj.getString(IDENTIFIER),
                    apiKey = obj.getString(API_KEY),
                    keyPassword = obj.getString(KEY_PASSWORD),
                    environment = CapitalEnvironment.parse(obj.getString(KEY_ENVIRONMENT)),
                )
                return@synchronized AvailableCredentials(credentials).also { cache = it }
            } else {
                EmptyCredentials
            }
        } catch (e: Exception) {
            EmptyCredentials
        }
    }

    /**
     * The cache takes any Credentials, but preferences change only for AvailableCredentials, which
     * are serialized, or EmptyCredentials, which removes the entry; apply() writes asynchronously.
     */
    override suspend fun setAppCredentials(credentials: Credentials): Unit  = synchronized(this) {
        this.cache = credentials
        if (credentials is AvailableCredentials) {
            val item = JSONObject()
            item.put(USER_ID, credentials.credentials.userId)
            item.put(IDENTIFIER, credentials.credentials.identifier)
            item.put(API_KEY, credentials.credentials.apiKey)
            item.put(KEY_PASSWORD, credentials.credentials.keyPassword)
            // Stored by enum name, which the read path turns back into a value through
            // CapitalEnvironment.parse.
            item.put(KEY_ENVIRONMENT, credentials.credentials.environment.name)
            preferences.edit().putString(CREDENTIALS, item.toString()).apply()
        } else if (credentials is EmptyCredentials) {
            preferences.edit().remove(CREDENTIALS).apply()
        }
    }

    private companion object {
        const val CREDENTIALS = "credentials"
        const val USER_ID = "userId"
        const val IDENTIFIER = "identifier"
        const val API_KEY = "apiKey"
        const val KEY_PASSWORD = "keyPassword"
        const val KEY_ENVIRONMENT = "keyEnvironment"
    }
}
