/*
 * Bundles the client ID, access token and state with a target environment.
 */
package ae.belvatro.libraryuaepass.business.profile.model

import ae.belvatro.libraryuaepass.business.Environment

/**
 * Omitting environment selects PRODUCTION.
 */
data class UAEPassProfileRequestByAccessTokenModel(
    var environment: Environment = Environment.PRODUCTION, // Env Name
    var clientId: String, // Client ID
    var accessToken: String,
    var state: String
)
