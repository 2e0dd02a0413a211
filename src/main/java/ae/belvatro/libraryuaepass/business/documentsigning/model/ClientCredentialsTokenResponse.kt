package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Response from client credentials grant token endpoint
 */
data class ClientCredentialsTokenResponse(
    @JsonKey("access_token")
    val accessToken: String,
    @JsonKey("token_type")
    val tokenType: String,
    @JsonKey("expires_in")
    val expiresIn: Int,
    @JsonKey("scope")
    val scope: String
)
