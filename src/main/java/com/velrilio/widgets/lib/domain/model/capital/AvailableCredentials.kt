package com.velrilio.widgets.lib.domain.model.capital

/**
 * Wrapper class to mark credentials that are available for use.
 */
internal class AvailableCredentials(val credentials: CapitalCredentials) : Credentials {
    /**
     * Read through on each access, so this always matches the wrapped credentials.
     */
    override val environment: CapitalEnvironment get() = credentials.environment

    override fun toString(): String {
        return "AvailableCredentials($credentials)"
    }
}
