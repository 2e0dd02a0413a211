// Stand-in for de.authada.library's start callback (a device-reading SDK): how opening a session ends.
package de.authada.library.api.authentication;

public interface StartCallback {
    default void onStarted() {
    }

    default void onStartFailed(Throwable error) {
    }
}
