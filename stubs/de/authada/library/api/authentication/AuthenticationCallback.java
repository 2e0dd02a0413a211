// Stand-in for de.authada.library's authentication callback (a device-reading SDK): what the card
// reading answers.
package de.authada.library.api.authentication;

import de.authada.library.api.SecretWrong;

public interface AuthenticationCallback {
    default void onAuthenticated() {
    }

    default void onPinWrong(SecretWrong triesLeft) {
    }

    default void onCanRequired() {
    }

    default void onCanWrong() {
    }

    default void onPinBlocked() {
    }

    default void onAuthenticationFailed(Throwable error) {
    }
}
