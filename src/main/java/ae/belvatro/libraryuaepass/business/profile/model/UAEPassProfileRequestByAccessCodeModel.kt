/*
 * Bundles the client ID, redirect URL, access code and state into one mutable value.
 */
package ae.belvatro.libraryuaepass.business.profile.model

import ae.belvatro.libraryuaepass.business.Environment

/**
 * If environment is left out, it is PRODUCTION.
 */
data class UAEPassProfileRequestByAccessCodeModel(
    var environment: Environment = Environment.PRODUCTION, // Env Name
    var clientId: String, // Client ID
    var redirectUrl: String,
    var accessCode: String,
    var state: String
)
