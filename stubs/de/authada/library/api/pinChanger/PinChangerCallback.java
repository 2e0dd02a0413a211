// Stand-in for de.authada.library's PIN changer callback (a device-reading SDK): what the PIN change answers.
package de.authada.library.api.pinChanger;

import de.authada.library.api.SecretWrong;

public interface PinChangerCallback {
    default void onPinChanged() {
    }

    default void onPinWrong(SecretWrong triesLeft) {
    }

    default void onCanRequired() {
    }

    default void onCanWrong() {
    }

    default void onPinBlocked() {
    }

    default void onPinChangeFailed(Throwable error) {
    }
}
