// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (an AAR): a layout whose children are
// placed one over another, as a FrameLayout does (constraints are not solved).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A child's size in the layout. */
    public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams {
        /**
         * Holds no constraint fields, so layout_constraint attributes are not kept here, unlike
         * the ConstraintLayout library.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
