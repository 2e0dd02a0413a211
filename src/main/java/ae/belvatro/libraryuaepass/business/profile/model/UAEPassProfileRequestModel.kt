/*
 * Bundles the settings for one request: client ID, scheme, success and failure hosts, redirect
 * URL, scope, response type, acr values, state and locale.
 */
package ae.belvatro.libraryuaepass.business.profile.model

import ae.belvatro.libraryuaepass.business.AuthType
import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.Language

/**
 * The environment defaults to PRODUCTION and the authentication type to PIN, and the identifier
 * may be left out.
 */
data class UAEPassProfileRequestModel(
    var environment: Environment = Environment.PRODUCTION, // Env Name
    var clientId: String, // Client ID
    var scheme: String,
    var failureHost: String,
    var successHost: String,
    var redirectUrl: String,
    var scope: String, // Scope Value
    var responseType: String, // Response Type
    var acrValues: String,
    var state: String,
    var locale: Language,
    var authenticationType: AuthType = AuthType.PIN,
    var identifier: String = ""
)
