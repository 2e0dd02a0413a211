/*
 * Scales a side container view as a progress value changes. The maximum shrink, grow and vertical
 * distances are read once from dimension resources at construction. applyBackProgress interpolates
 * the progress, scales the container about the edge on its gravity's side, then sets the pivots
 * and scales of each direct child.
 */
package unnamed;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.trading.R;

import java.util.WeakHashMap;

public final class SideContainerBackAnimator extends BackAnimationHelper {
    public final float maxGrowDistanceX;
    public final float maxShrinkDistanceX;
    public final float maxDistanceY;

    public SideContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxShrinkDistanceX = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        this.maxGrowDistanceX = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        this.maxDistanceY = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }

    /**
     * f is the raw progress, i a gravity and z a direction flag. The container grows horizontally
     * when z matches whether the gravity resolves to the left edge, and shrinks otherwise.
     */
    public final void applyBackProgress(float f, int i, boolean z) {
        float interpolation = this.interpolator.getInterpolation(f);
        // Read only for its class initialisation
        WeakHashMap viewMap = ViewCompatState.viewMap;
        View view = this.view;
        int i2 = 0;
        // Absolute gravity resolves START and END against the layout direction. The LEFT bits (3)
        // being set means the container sits at the left edge.
        boolean z3 = (Gravity.getAbsoluteGravity(i, view.getLayoutDirection()) & 3) == 3;
        int i4 = 1;
        if (z != z3) {
            i4 = 0;
        }
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        // A view not yet laid out has zero size. Then nothing is scaled, which also avoids
        // dividing by zero.
        if (width > 0.0f && height > 0.0f) {
            // Distances become fractions of the view size. A 24 px maximum shrink on a 240 px wide
            // view gives 0.1.
            float shrinkX = this.maxShrinkDistanceX / width;
            float growX = this.maxGrowDistanceX / width;
            float shrinkY = this.maxDistanceY / height;
            // The pivot sits on the attached edge, 0 for left and width for right, so that edge
            // stays fixed while the container scales.
            view.setPivotX(z3 ? 0.0f : width);
            float scaleXDelta = Interpolations.lerp(0.0f, i4 == 0 ? -shrinkX : growX, interpolation);
            view.setScaleX(scaleXDelta + 1.0f);
            float f3 = 1.0f - Interpolations.lerp(0.0f, shrinkY, interpolation);
            view.setScaleY(f3);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                while (i2 < viewGroup.getChildCount()) {
                    float right;
                    View childAt = viewGroup.getChildAt(i2);
                    // With left gravity the child's X pivot is the parent's right edge in child
                    // coordinates, width minus left. Otherwise it is the parent's left edge, minus
                    // left. For a 240 px parent and a child at left 20, that gives 220 or -20.
                    if (z3) {
                        right = (float) (((int) width) - childAt.getRight() + childAt.getWidth());
                    } else {
                        right = (float) (-childAt.getLeft());
                    }
                    childAt.setPivotX(right);
                    childAt.setPivotY((float) (-childAt.getTop()));
                    // When growing, the child's scaleX is 1 minus the parent's delta, so a delta
                    // of 0.1 gives 0.9. When shrinking it stays 1.
                    right = i4 != 0 ? 1.0f - scaleXDelta : 1.0f;
                    float f4 = 1.0f;
                    // Child scaleY is the parent scaleX divided by the parent scaleY, times the
                    // child scaleX. It stays 1 when the parent scaleY is 0, to avoid division by
                    // zero. With delta 0.1, parent scaleY 0.95 and child scaleX 0.9, it is 1.1 /
                    // 0.95 × 0.9 ≈ 1.04.
                    if (f3 != 0.0f) {
                        f4 = (scaleXDelta + 1.0f) / f3 * right;
                    }
                    childAt.setScaleX(right);
                    childAt.setScaleY(f4);
                    i2++;
                }
            }
        }
    }
}
