/*
 * Margin layout params with an extra alignment byte and flags int. Only the copy constructor
 * carries a value over, and it copies flags alone, so alignment always starts at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedMarginParams extends ViewGroup.MarginLayoutParams {
    public byte alignment;
    public int flags;

    public ExtendedMarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedMarginParams(ExtendedMarginParams extendedMarginParams) {
        super(extendedMarginParams);
        this.flags = 0;
        this.flags = extendedMarginParams.flags;
    }

    /**
     * An ExtendedMarginParams passed with static type LayoutParams reaches this overload, so its
     * flags are not copied.
     */
    public ExtendedMarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.flags = 0;
    }

    public ExtendedMarginParams(int width, int height) {
        super(width, height);
    }
}
