/*
 * Delivers window-insets animation events (prepare, start, progress and end) through a view tree.
 * Each event goes to callbacks stored in each view's tag, and callbacks are installed through
 * setCallback. Every dispatch visits a view, then recurses into its children depth-first. A
 * callback whose dispatchMode is 0 stops its event from reaching its subtree. For prepare, such a
 * callback only stops its descendants' onPrepare calls. The static interpolators are shared
 * constants for use by the animation implementation.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.velrilio.trading.R;

import java.util.List;

public final class InsetsAnimationHelper extends InsetsAnimationImpl {
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);
    public static final SharedInterpolator sharedHelper = new SharedInterpolator((byte) 0);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.5f);
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.5f);

    public InsetsAnimationHelper(int i, Interpolator interpolator, long j) {
        super(i, interpolator, j);
    }

    /**
     * Once z is true, descendants still receive the insets in lastInsets, but their onPrepare is
     * skipped. For example, a parent with dispatchMode 0 turns z true, so its children get
     * lastInsets only. A non-zero mode passes z = false down, so children get onPrepare.
     */
    public static void dispatchOnPrepare(View view, InsetsAnimation insetsAnimation, WindowInsetsState insets, boolean z) {
        boolean z2;
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            callback.lastInsets = insets;
            if (!z) {
                callback.onPrepare(insetsAnimation);
                if (callback.dispatchMode == 0) {
                    z = true;
                } else {
                    z = false;
                }
            }
            z2 = z;
        } else {
            z2 = z;
        }
        // Unlike the other dispatchers, prepare never returns early. Every descendant gets
        // lastInsets set.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnPrepare(viewGroup.getChildAt(i), insetsAnimation, insets, z2);
            }
        }
    }

    public static void dispatchOnProgress(View view, WindowInsetsState insets, List list) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            // The insets returned by this callback replace the ones passed to its children. Each
            // level can therefore transform what the levels below see.
            insets = callback.onProgress(insets, list);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnProgress(viewGroup.getChildAt(i), insets, list);
            }
        }
    }

    public static void dispatchOnStart(View view, InsetsAnimation insetsAnimation, AnimationBounds bounds) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            callback.onStart(insetsAnimation, bounds);
            // dispatchMode 0 ends this event's dispatch at this view, so no descendant callback
            // sees onStart.
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnStart(viewGroup.getChildAt(i), insetsAnimation, bounds);
            }
        }
    }

    public static void dispatchOnEnd(InsetsAnimation insetsAnimation, View view) {
        InsetsAnimationCallback callback = getCallback(view);
        if (callback != null) {
            callback.onEnd(insetsAnimation);
            if (callback.dispatchMode == 0) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchOnEnd(insetsAnimation, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Only tag values that are InsetsListenerWrapper count. Any other tag, or none, yields null.
     */
    public static InsetsAnimationCallback getCallback(View view) {
        Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        if (tag instanceof InsetsListenerWrapper) {
            return ((InsetsListenerWrapper) tag).callback;
        }
        return null;
    }

    /**
     * A null callback clears the tag.
     */
    public static void setCallback(View view, InsetsAnimationCallback callback) {
        InsetsListenerWrapper listenerWrapper;
        if (callback != null) {
            listenerWrapper = new InsetsListenerWrapper(view, callback);
        } else {
            listenerWrapper = null;
        }
        view.setTag(R.id.tag_window_insets_animation_callback, listenerWrapper);
        // The listener is only set when neither the compat-dispatch tag nor the
        // apply-window-listener tag is present, so an existing listener is left in place. With a
        // null callback this passes null, removing the listener.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null && view.getTag(R.id.tag_on_apply_window_listener) == null) {
            view.setOnApplyWindowInsetsListener(listenerWrapper);
        }
    }
}
