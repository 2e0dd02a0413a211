package unnamed

/** The code and state an authorization redirect brought back. */
data class AuthorizationResponse(val code: String, val state: String)
