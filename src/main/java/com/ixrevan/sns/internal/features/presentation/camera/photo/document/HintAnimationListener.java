/*
 * Shows the hint overlay while an animation runs, hides it when the animation ends, and then runs
 * an optional callback.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

public final class HintAnimationListener implements Animation.AnimationListener {

    public final DocumentViewK view;
    public final Function0 onEnd;

    public HintAnimationListener(DocumentViewK documentViewK, Function0 function0) {
        this.view = documentViewK;
        this.onEnd = function0;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DocumentViewK documentViewK = this.view;
        DocumentCaptureFragmentFactory factory = DocumentViewK.Companion;
        // The overlay comes from the view's property delegate at slot 22. If it is not available,
        // nothing is shown.
        View view = (View) documentViewK.hintOverlayProperty.getValue(documentViewK, DocumentViewK.propertyDelegates[22]);
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DocumentViewK documentViewK = this.view;
        DocumentCaptureFragmentFactory factory = DocumentViewK.Companion;
        View view = (View) documentViewK.hintOverlayProperty.getValue(documentViewK, DocumentViewK.propertyDelegates[22]);
        if (view != null) {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            view.setVisibility(View.GONE);
        }
        // The callback runs after the overlay is hidden, and it runs even when the overlay was
        // missing; a null callback is skipped.
        Function0 function0 = this.onEnd;
        if (function0 == null) {
            return;
        }
        function0.invoke();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
