// Stand-in for de.authada.library's unblocker callback (a device-reading SDK): what unblocking answers.
package de.authada.library.api.unblock;

public interface UnblockerCallback {
    default void onUnblocked() {
    }

    default void onPukWrong() {
    }

    default void onUnblockFailed(Throwable error) {
    }
}
