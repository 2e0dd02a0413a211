// Stand-in for net.openid.appauth.TokenResponse (AppAuth): the tokens the provider issued.
package net.openid.appauth;

public class TokenResponse {
    public final String accessToken;
    public final String idToken;

    public TokenResponse(String accessToken, String idToken) {
        this.accessToken = accessToken;
        this.idToken = idToken;
    }
}
