// Stand-in for net.openid.appauth.AuthorizationRequest (AppAuth): the sign-in page request.
package net.openid.appauth;

import android.net.Uri;

import java.util.UUID;

public class AuthorizationRequest {
    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String state;
    public final String nonce;
    public final String scope;

    AuthorizationRequest(Builder builder) {
        configuration = builder.configuration;
        clientId = builder.clientId;
        responseType = builder.responseType;
        redirectUri = builder.redirectUri;
        nonce = builder.nonce;
        scope = builder.scope;
        state = UUID.randomUUID().toString();
    }

    public Uri toUri() {
        Uri.Builder uri = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("redirect_uri", redirectUri.toString())
                .appendQueryParameter("state", state);
        // No PKCE code_challenge is added, and the nonce appears only when set, whereas AppAuth's
        // builder makes a code verifier and a nonce by default.
        if (nonce != null) uri.appendQueryParameter("nonce", nonce);
        if (scope != null) uri.appendQueryParameter("scope", scope);
        return uri.build();
    }

    public static final class Builder {
        private final AuthorizationServiceConfiguration configuration;
        private final String clientId;
        private final String responseType;
        private final Uri redirectUri;
        private String nonce;
        private String scope;

        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this.configuration = configuration;
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setNonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public Builder setScopes(String... scopes) {
            this.scope = String.join(" ", scopes);
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
