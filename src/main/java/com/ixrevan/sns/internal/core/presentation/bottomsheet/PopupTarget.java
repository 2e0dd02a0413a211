/*
 * An analytics target naming a popup: trackControl logs against the current screen and passes the
 * popup's text as payload. Two targets are equal only when they hold the same popup reference, and
 * the hash is the popup's hash.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import com.ixrevan.sns.internal.core.analytics.Popup;

public final class PopupTarget implements Target {

    public final Popup popup;

    public PopupTarget(Popup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PopupTarget)) {
            return false;
        }
        PopupTarget popupTarget = (PopupTarget) other;
        return this.popup == popupTarget.popup;
    }

    @Override
    public final int hashCode() {
        return this.popup.hashCode();
    }

    @Override
    public final String toString() {
        return "Popup(popup=" + this.popup + ')';
    }
}
