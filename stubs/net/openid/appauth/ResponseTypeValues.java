// Stand-in for net.openid.appauth.ResponseTypeValues (AppAuth).
package net.openid.appauth;

public final class ResponseTypeValues {
    public static final String CODE = "code";

    private ResponseTypeValues() {
    }
}
