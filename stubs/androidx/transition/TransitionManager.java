// Stand-in for androidx.transition.TransitionManager (androidx.transition, an AAR): a delayed transition over a view tree; the layout changes that follow apply at once, with no animation.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
    }
}
