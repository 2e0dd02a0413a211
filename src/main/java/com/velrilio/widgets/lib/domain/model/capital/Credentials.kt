/*
 * Common sealed type for credentials, each tied to a CapitalEnvironment.
 */
package com.velrilio.widgets.lib.domain.model.capital

sealed interface Credentials {
    val environment: CapitalEnvironment
}
