package ae.belvatro.libraryuaepass.business.authentication.model

import ae.belvatro.libraryuaepass.business.Environment
import ae.belvatro.libraryuaepass.business.Language

/** A login: the authorization request's parameters and the client's secret for the code exchange. */
data class UAEPassAccessTokenRequestModel(
    var environment: Environment,
    var clientId: String,
    var clientSecret: String,
    var failureHost: String,
    var successHost: String,
    var redirectUrl: String,
    var scope: String,
    var responseType: String,
    var acrValues: String,
    var state: String,
    var locale: Language
)
