/*
 * Holds the Cordova callback that PopupDetector later sends its keep-open result through.
 */
package market;

import org.apache.cordova.CallbackContext;

/** A rating call's callback, kept open while the review flow runs. */
public final class DecoratedCallback {
    public final CallbackContext inner;

    public DecoratedCallback(CallbackContext inner) {
        this.inner = inner;
    }
}
