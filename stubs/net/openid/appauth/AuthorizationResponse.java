// Stand-in for net.openid.appauth.AuthorizationResponse (AppAuth): the code the redirect brought
// back for a request this app made.
package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class AuthorizationResponse {
    public final AuthorizationRequest request;
    public final String authorizationCode;

    AuthorizationResponse(AuthorizationRequest request, String authorizationCode) {
        this.request = request;
        this.authorizationCode = authorizationCode;
    }

    /** The response in a redirect intent (data = redirect URI with code and state); null when it has none. */
    public static AuthorizationResponse fromIntent(Intent dataIntent) {
        // This stub reads the code and state from the intent's data URI, unlike AppAuth, whose
        // fromIntent reads the response stored in an intent extra.
        Uri redirect = dataIntent.getData();
        if (redirect == null || redirect.getQueryParameter("code") == null) return null;
        AuthorizationRequest request = AuthorizationService.takePending(redirect.getQueryParameter("state"));
        return request == null ? null : new AuthorizationResponse(request, redirect.getQueryParameter("code"));
    }

    public TokenRequest createTokenExchangeRequest(Map<String, String> additionalExchangeParameters) {
        return new TokenRequest(request.configuration, request.clientId, authorizationCode, request.redirectUri, additionalExchangeParameters);
    }
}
