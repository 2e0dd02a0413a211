/*
 * Animator listener that forwards a TransitionAnimator's animation events to its transition
 * listeners. Kind 0 reports starts and kind 1 reports ends; any other event only calls the
 * superclass.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

public final class TransitionAnimatorListener2 extends AnimatorListenerAdapter {
    public final byte kind;
    public final TransitionAnimator transition;

    public TransitionAnimatorListener2(TransitionAnimator transition, byte b) {
        super();
        this.kind = b;
        this.transition = transition;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                {
                    super.onAnimationStart(animator);
                    TransitionAnimator transition = this.transition;
                    ArrayList listeners = transition.listeners;
                    // Listeners are skipped when the list is null or the transition is cancelled.
                    // A listener that adds or removes listeners during this loop causes a
                    // ConcurrentModificationException.
                    if (listeners != null && !transition.cancelled) {
                        for (TransitionListener transitionListener : (ArrayList<TransitionListener>) listeners) {
                            transitionListener.onTransitionStart(transition);
                        }
                    }
                    return;
                }
            // Start events for kind 1 and for every other kind only reach the superclass.
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 1:
                {
                    super.onAnimationEnd(animator);
                    TransitionAnimator transition = this.transition;
                    // finish runs before the end callbacks, and the cancelled check is made after
                    // it.
                    TransitionAnimator.finish(transition);
                    ArrayList listeners = transition.listeners;
                    if (listeners != null && !transition.cancelled) {
                        for (TransitionListener transitionListener : (ArrayList<TransitionListener>) listeners) {
                            transitionListener.onTransitionEnd(transition);
                        }
                    }
                    return;
                }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }
}
