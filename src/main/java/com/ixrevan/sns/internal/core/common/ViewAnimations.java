/*
 * Fades views in and out over 200 ms with the view's property animator.
 */
package com.ixrevan.sns.internal.core.common;

import android.view.View;

/** Fades a view in and out: shown at once and brought to full alpha, or faded out and then gone. */
public final class ViewAnimations {
    private static final long DURATION_MS = 200L;

    private ViewAnimations() {
    }

    public static void showAnimated(View view) {
        // Cancelling drops a running fade-out's end action, so a hide cut short here leaves the
        // view visible.
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            // Only a hidden view starts from zero; a visible one fades up from its current alpha.
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }

    public static void hideAnimated(View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
