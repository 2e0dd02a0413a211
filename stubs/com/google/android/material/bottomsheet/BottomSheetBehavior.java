// Stand-in for Material's BottomSheetBehavior: keeps a sheet view's state; an expanded or collapsed
// (peeking) sheet shows its view, a hidden one hides it.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final Map<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    private final V view;
    private int state = STATE_COLLAPSED;

    private BottomSheetBehavior(V view) {
        this.view = view;
    }

    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        @SuppressWarnings("unchecked") BottomSheetBehavior<V> kept = (BottomSheetBehavior<V>) BEHAVIORS.get(view);
        // Any view gets a behavior here; Material's from throws IllegalArgumentException unless
        // the view is a CoordinatorLayout child with a BottomSheetBehavior.
        if (kept != null) return kept;
        BottomSheetBehavior<V> behavior = new BottomSheetBehavior<>(view);
        BEHAVIORS.put(view, behavior);
        return behavior;
    }

    /** Whether an expanded sheet loses its rounded corners; the stand-in draws no corners. */
    public void setShouldRemoveExpandedCorners(boolean remove) {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }

    /** The state of the sheet [view] is (the start's `views` shows it), null when it is none. */
    public static Integer stateOf(View view) {
        BottomSheetBehavior<?> kept = BEHAVIORS.get(view);
        return kept == null ? null : kept.state;
    }
}
