/*
 * An analytics target naming a screen: trackControl logs the control against this screen with an
 * empty payload. Two targets are equal only when they hold the same screen reference, and the hash
 * is the screen's hash.
 */
package com.ixrevan.sns.internal.core.presentation.bottomsheet;

import com.ixrevan.sns.internal.core.analytics.Screen;

public final class ScreenTarget implements Target {

    public final Screen screen;

    public ScreenTarget(Screen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenTarget)) {
            return false;
        }
        ScreenTarget screenTarget = (ScreenTarget) other;
        return this.screen == screenTarget.screen;
    }

    @Override
    public final int hashCode() {
        return this.screen.hashCode();
    }

    @Override
    public final String toString() {
        return "Screen(screen=" + this.screen + ')';
    }
}
