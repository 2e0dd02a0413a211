package ae.belvatro.libraryuaepass.business.authentication.model

import unnamed.JsonKey

/**
 * Maps the openid-configuration JSON by the snake_case keys in JsonKey. Authorization, token,
 * user-info and web-portal endpoints plus code are required; every other field may be absent and
 * defaults to null.
 */
data class UAEPassConfigurationModel(
    @JsonKey("authorization_endpoint")
    val authorizationEndpoint: String,
    @JsonKey("code")
    val code: String,
    @JsonKey("desc")
    val desc: Desc? = null,
    @JsonKey("end_session_endpoint")
    val endSessionEndpoint: String? = null,
    @JsonKey("id_token_signing_alg_values_supported")
    val idTokenSigningAlgValuesSupported: List<String>? = null,
    @JsonKey("introspection_endpoint")
    val introspectionEndpoint: String? = null,
    @JsonKey("issuer")
    val issuer: String? = null,
    @JsonKey("jwks_uri")
    val jwksUri: String? = null,
    @JsonKey("response_types_supported")
    val responseTypesSupported: List<String>? = null,
    @JsonKey("revocation_endpoint")
    val revocationEndpoint: String? = null,
    @JsonKey("subject_types_supported")
    val subjectTypesSupported: List<String>? = null,
    @JsonKey("token_endpoint")
    val tokenEndpoint: String,
    @JsonKey("userinfo_endpoint")
    val userInfoEndpoint: String,
    @JsonKey("web_portal_endpoint")
    val webPortalEndPoint: String
)
