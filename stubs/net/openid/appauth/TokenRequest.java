// Stand-in for net.openid.appauth.TokenRequest (AppAuth): exchanging the code for tokens.
package net.openid.appauth;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class TokenRequest {
    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String authorizationCode;
    public final Uri redirectUri;
    public final Map<String, String> additionalParameters;

    public TokenRequest(AuthorizationServiceConfiguration configuration, String clientId, String authorizationCode,
            Uri redirectUri, Map<String, String> additionalParameters) {
        this.configuration = configuration;
        this.clientId = clientId;
        this.authorizationCode = authorizationCode;
        this.redirectUri = redirectUri;
        this.additionalParameters = additionalParameters;
    }

    public Map<String, String> getRequestParameters() {
        Map<String, String> params = new LinkedHashMap<>();
        // The grant type is always authorization_code here, and no code verifier or scope is sent,
        // unlike AppAuth's token request.
        params.put("grant_type", "authorization_code");
        params.put("code", authorizationCode);
        params.put("redirect_uri", redirectUri.toString());
        params.putAll(additionalParameters);
        return params;
    }
}
