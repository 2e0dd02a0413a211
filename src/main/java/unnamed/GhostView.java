/*
 * Draws a given view inside this group while keeping the original hidden. Attaching tags the
 * original with this ghost, registers a pre-draw listener and sets the original's transition
 * visibility to INVISIBLE; detaching undoes each step. onDraw briefly makes the original visible,
 * draws it under the stored matrix and hides it again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.trading.R;

public final class GhostView extends ViewGroup {

    public static final int DEFAULT_FLAG;
    public Matrix matrix;
    public final View view;
    public int drawingDepth;
    public ViewGroup originalParent;
    public final PreDrawCallback preDrawListener = new PreDrawCallback(this, (byte)1);
    public View ghostView;


    static {
        DEFAULT_FLAG = 0;
    }

    public GhostView(View view) {
        super(view.getContext());
        this.view = view;
        this.setWillNotDraw(false);
        this.setClipChildren(false);
        // Layer type 2 is a hardware layer; willNotDraw is cleared so onDraw runs, and child
        // clipping is off so the drawn view can reach past this group's bounds.
        this.setLayerType(2, null);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = this.view;
        // The tag lets setVisibility confirm that this ghost is still the one registered for the
        // view.
        view.setTag(R.id.ghost_view, (Object)this);
        view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        ViewCompatImpl p = ViewCompatHelper.IMPL;
        // Visibility 4 is INVISIBLE; the parent is invalidated so it redraws without the original.
        view.setTransitionVisibility(4);
        if (view.getParent() != null) {
            ((View)view.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = this.view;
        // The listener is removed and visibility restored before super.onDetachedFromWindow,
        // mirroring the attach order.
        view.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        ViewCompatImpl p = ViewCompatHelper.IMPL;
        view.setTransitionVisibility(0);
        view.setTag(R.id.ghost_view, null);
        if (view.getParent() != null) {
            ((View)view.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.enableZ();
        canvas.setMatrix(this.matrix);
        ViewCompatImpl p = ViewCompatHelper.IMPL;
        View view = this.view;
        // The original is made visible only for this draw and invalidated so it is recorded again,
        // then set back to INVISIBLE before drawChild.
        view.setTransitionVisibility(0);
        view.invalidate();
        view.setTransitionVisibility(4);
        this.drawChild(canvas, view, this.getDrawingTime());
        canvas.disableZ();
    }

    /**
     * Layout is a no-op; the drawn view keeps the bounds given by its own parent.
     */
    @Override
    public final void onLayout(boolean bl, int i, int i2, int i3, int i4) {
    }

    @Override
    public final void setVisibility(int i) {
        super.setVisibility(i);
        View view = this.view;
        // Acts only while this ghost is still the one tagged on the view, so a replaced ghost
        // cannot change its visibility.
        if ((GhostView)view.getTag(R.id.ghost_view) == this) {
            // The original view is hidden while the ghost is visible
            int n2 = i == 0 ? 4 : 0;
            ViewCompatImpl p = ViewCompatHelper.IMPL;
            view.setTransitionVisibility(n2);
        }
    }
}
