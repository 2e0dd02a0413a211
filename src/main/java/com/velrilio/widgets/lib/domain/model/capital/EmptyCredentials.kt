/*
 * Singleton credentials with fixed user id and token constants, always in the EMPTY environment.
 */
package com.velrilio.widgets.lib.domain.model.capital

data object EmptyCredentials : Credentials {

    const val EMPTY_USER_ID = "0"
    const val EMPTY_TOKEN = ""

    override val environment: CapitalEnvironment
        get() = CapitalEnvironment.EMPTY
}
