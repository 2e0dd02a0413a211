/*
 * Holds one user's login data for a broker environment, giving the user id as text and a token
 * code computed from the API key.
 */
package com.velrilio.widgets.lib.domain.model.capital

import com.velrilio.widgets.lib.utils.obfuscate
import com.velrilio.widgets.lib.utils.toTokenHashCode
import java.security.NoSuchAlgorithmException

data class CapitalCredentials(
    val userId: Long,
    val identifier: String,
    val apiKey: String,
    val keyPassword: String,
    val environment: CapitalEnvironment,
) {
    fun userIdString(): String = userId.toString()

    // The token code is derived from a hash of the API key.
    @Throws(NoSuchAlgorithmException::class)
    fun getTokenCode(): String = apiKey.toTokenHashCode()

    override fun toString(): String = StringBuffer("CapitalCredentials(\n").apply {
        append("userId=").append(userId).append(", \n")
        append("identifier=").append(identifier).append(", \n")
        append("apiKey=").append(apiKey.obfuscate()).append(", \n")
        append("environment=").append(environment).append(")\n")
    }.toString()
}
