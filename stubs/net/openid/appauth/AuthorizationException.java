// Stand-in for net.openid.appauth.AuthorizationException (AppAuth): a failed sign-in step.
package net.openid.appauth;

public class AuthorizationException extends Exception {
    /**
     * Only a message and cause, where AppAuth's exception holds an error type and code.
     */
    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
