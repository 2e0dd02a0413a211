/*
 * Animator listener with two modes chosen by constructor: kind 0 tracks a transition's running
 * animators, kind 1 finishes an insets animation for a view. The source and owner fields hold
 * different types in each mode and are cast back in each callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final Object source;
    public final Object owner;

    public TransitionAnimatorListener(TransitionBase transition, AnimatorMap runningAnimators) {
        this.kind = 0;
        this.owner = transition;
        this.source = runningAnimators;
    }

    public TransitionAnimatorListener(InsetsAnimation animation, View view) {
        this.kind = 1;
        this.source = animation;
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        Object obj = this.owner;
        Object obj2 = this.source;
        switch (kind) {
            // The finished animator leaves both the running-animator map and the transition's
            // current list, matching the add in onAnimationStart.
            case 0:
                ((AnimatorMap) obj2).remove(animator);
                ((TransitionBase) obj).currentAnimators.remove(animator);
                break;
            default:
                // The fraction is forced to 1.0 before the end is dispatched, so end handlers see
                // a completed animation.
                InsetsAnimation animation = (InsetsAnimation) obj2;
                animation.impl.setFraction(1.0f);
                InsetsAnimationHelper.dispatchOnEnd(animation, (View) obj);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                ((TransitionBase) this.owner).currentAnimators.add(animator);
                break;
            default:
                // Insets mode has no start work beyond the adapter's default.
                super.onAnimationStart(animator);
                break;
        }
    }
}
