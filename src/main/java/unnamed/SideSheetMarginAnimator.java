/*
 * Animator listener that, on each frame, computes a margin through hr.c from startMargin, the
 * animated fraction and 0. It applies that margin to the layout params through the side sheet's p0
 * helper and asks the content view for a new layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final View contentView;
    public final ViewGroup.MarginLayoutParams marginParams;
    public final int startMargin;

    public SideSheetMarginAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.marginParams = marginLayoutParams;
        this.startMargin = i;
        this.contentView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SerializationHelper sideSheetEdge;
        sideSheetEdge = this.behavior.a;
        int c = hr.c(this.startMargin, valueAnimator.getAnimatedFraction(), 0);
        ViewGroup.MarginLayoutParams marginLayoutParams = this.marginParams;
        sideSheetEdge.p0(marginLayoutParams, c);
        // Changed layout params only take effect on a layout pass, so without this call the margin
        // would not visibly change per frame.
        this.contentView.requestLayout();
    }
}
