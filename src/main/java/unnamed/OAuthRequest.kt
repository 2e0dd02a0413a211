/*
 * Builds the URL that starts an authorization-code login with PKCE. buildOAuthRequest appends the
 * client, redirect, scope, state, nonce, code challenge and login hint to the endpoint's query. It
 * pairs the resulting Uri with the redirect, which serves as both redirectUrl and callbackUrl.
 */
package unnamed

import android.net.Uri

/**
 * An authorization request: [requestUrl] opens the authorization endpoint; the response comes back
 * to [callbackUrl], which is the [redirectUrl] the request names.
 */
class OAuthRequest(val requestUrl: Uri, val redirectUrl: String, val callbackUrl: String)

/**
 * Builds the authorization code request with PKCE (S256) for [authorizationUrl]: the client is
 * [spId], the hashed NRIC is the login hint.
 */
fun buildOAuthRequest(
    authorizationUrl: String,
    redirectUrl: String,
    spId: String,
    scope: String,
    nricHashed: String,
    state: String,
    nonce: String,
    codeChallenge: String,
): OAuthRequest {
    /**
     * appendQueryParameter percent-encodes each value and adds it after any query the endpoint
     * already has.
     */
    val requestUrl = Uri.parse(authorizationUrl).buildUpon()
        .appendQueryParameter("client_id", spId)
        .appendQueryParameter("redirect_uri", redirectUrl)
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("scope", scope)
        .appendQueryParameter("state", state)
        .appendQueryParameter("nonce", nonce)
        .appendQueryParameter("code_challenge", codeChallenge)
        .appendQueryParameter("code_challenge_method", "S256")
        .appendQueryParameter("login_hint", nricHashed)
        .build()
    return OAuthRequest(requestUrl, redirectUrl, redirectUrl)
}
